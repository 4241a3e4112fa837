/*
 * Carries one payment request as a mutable serializable bean: a pay type string, a list of Payment
 * entries, a BigDecimal sum, a nullable Long unp, a string-to-string identification map and a
 * terminal result string. Values go in through the no-argument constructor plus setters, or
 * through the six-argument constructor, and come out through getters. Nothing is validated or
 * copied, so the list and map stay shared with whoever passed them in. equals and hashCode cover
 * all six fields, so an instance works as a hash key only while it is left unchanged.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Serializing an instance succeeds only if the list, the map and the Payment objects it holds at
 * that moment are serializable too.
 */
public class PaymentInfo implements Serializable {
  private String payType;
  private List<Payment> payments;
  private BigDecimal moneyGave;
  private Long unp;
  private Map<String, String> identification;
  private String terminalResult;

  public PaymentInfo() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PaymentInfo that = (PaymentInfo) o;

    if (payType != null ? !payType.equals(that.payType) : that.payType != null) return false;
    if (payments != null ? !payments.equals(that.payments) : that.payments != null) return false;
    // BigDecimal.equals also compares scale, so a moneyGave of 10.0 and one of 10.00 make two
    // infos unequal.
    if (moneyGave != null ? !moneyGave.equals(that.moneyGave) : that.moneyGave != null) return false;
    if (unp != null ? !unp.equals(that.unp) : that.unp != null) return false;
    if (identification != null ? !identification.equals(that.identification) : that.identification != null)
      return false;
    return terminalResult != null ? terminalResult.equals(that.terminalResult) : that.terminalResult == null;

  }

  public Map<String, String> getIdentification() {
    return identification;
  }

  public BigDecimal getMoneyGave() {
    return moneyGave;
  }

  public String getPayType() {
    return payType;
  }

  public List<Payment> getPayments() {
    return payments;
  }

  public String getTerminalResult() {
    return terminalResult;
  }

  public Long getUnp() {
    return unp;
  }

  @Override
  public int hashCode() {
    // Folds the six fields in declaration order with multiplier 31, and a null field adds 0. It
    // uses the same fields as equals, so equal infos hash alike.
    int result = payType != null ? payType.hashCode() : 0;
    result = 31 * result + (payments != null ? payments.hashCode() : 0);
    result = 31 * result + (moneyGave != null ? moneyGave.hashCode() : 0);
    result = 31 * result + (unp != null ? unp.hashCode() : 0);
    result = 31 * result + (identification != null ? identification.hashCode() : 0);
    result = 31 * result + (terminalResult != null ? terminalResult.hashCode() : 0);
    return result;
  }

  public void setIdentification(Map<String, String> identification) {
    this.identification = identification;
  }

  public void setMoneyGave(BigDecimal moneyGave) {
    this.moneyGave = moneyGave;
  }

  public void setPayType(String payType) {
    this.payType = payType;
  }

  public void setPayments(List<Payment> payments) {
    this.payments = payments;
  }

  public void setTerminalResult(String terminalResult) {
    this.terminalResult = terminalResult;
  }

  public void setUnp(Long unp) {
    this.unp = unp;
  }

  @Override
  public String toString() {
    return "PaymentInfo{" +
        "payType='" + payType + '\'' +
        ", payments=" + payments +
        ", moneyGave=" + moneyGave +
        ", unp=" + unp +
        ", identification=" + identification +
        ", terminalResult='" + terminalResult + '\'' +
        '}';
  }

  public PaymentInfo(String payType, List<Payment> payments, BigDecimal moneyGave, Long unp, Map<String, String> identification, String terminalResult) {
    this.payType = payType;
    this.payments = payments;
    this.moneyGave = moneyGave;
    this.unp = unp;
    this.identification = identification;
    this.terminalResult = terminalResult;
  }
}
