/*
 * Holds the outcome of checking a payment before it runs. That is the chosen PaymentType, an
 * availability flag, and an amount, a commission and a total as BigDecimal, plus a reason text and
 * a list of service strings. It is a plain serializable bean filled by setters or by the
 * seven-argument constructor. totalAmount is stored as given and is not computed from amount and
 * commission here. equals and hashCode cover all seven fields.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PaymentPreprocessResult implements Serializable {
  private PaymentType    paymentType;
  /**
   * This is a primitive, so it is false after the no-argument constructor until setAvailable is
   * called.
   */
  private boolean        available;
  private BigDecimal     amount;
  private BigDecimal     commission;
  private BigDecimal     totalAmount;
  private String         unavailableReason;
  /**
   * Stays null unless set. equals treats two null lists as equal, but a null list and an empty
   * list as different.
   */
  private List<String>   unavailableService;

  public PaymentPreprocessResult() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PaymentPreprocessResult that = (PaymentPreprocessResult) o;

    if (available != that.available) return false;
    // PaymentType does not override equals, so this check passes only when both results hold the
    // very same PaymentType instance. Two types built with the same value still differ.
    if (paymentType != null ? !paymentType.equals(that.paymentType) : that.paymentType != null) return false;
    // The BigDecimal comparisons here and in the next two lines depend on scale: an amount of 5.0
    // is not equal to 5.00.
    if (amount != null ? !amount.equals(that.amount) : that.amount != null) return false;
    if (commission != null ? !commission.equals(that.commission) : that.commission != null) return false;
    if (totalAmount != null ? !totalAmount.equals(that.totalAmount) : that.totalAmount != null) return false;
    if (unavailableReason != null ? !unavailableReason.equals(that.unavailableReason) : that.unavailableReason != null)
      return false;
    return unavailableService != null ? unavailableService.equals(that.unavailableService) : that.unavailableService == null;

  }

  public BigDecimal getAmount() {
    return amount;
  }

  public BigDecimal getCommission() {
    return commission;
  }

  public PaymentType getPaymentType() {
    return paymentType;
  }

  public BigDecimal getTotalAmount() {
    return totalAmount;
  }

  public String getUnavailableReason() {
    return unavailableReason;
  }

  public List<String> getUnavailableService() {
    return unavailableService;
  }

  @Override
  public int hashCode() {
    int result = paymentType != null ? paymentType.hashCode() : 0;
    // The boolean enters the hash as 1 or 0. paymentType contributes its identity-based hash
    // because PaymentType does not override hashCode, which keeps the hash consistent with equals.
    result = 31 * result + (available ? 1 : 0);
    result = 31 * result + (amount != null ? amount.hashCode() : 0);
    result = 31 * result + (commission != null ? commission.hashCode() : 0);
    result = 31 * result + (totalAmount != null ? totalAmount.hashCode() : 0);
    result = 31 * result + (unavailableReason != null ? unavailableReason.hashCode() : 0);
    result = 31 * result + (unavailableService != null ? unavailableService.hashCode() : 0);
    return result;
  }

  public boolean isAvailable() {
    return available;
  }

  public void setAmount(BigDecimal amount) {
    this.amount = amount;
  }

  public void setAvailable(boolean available) {
    this.available = available;
  }

  public void setCommission(BigDecimal commission) {
    this.commission = commission;
  }

  public void setPaymentType(PaymentType paymentType) {
    this.paymentType = paymentType;
  }

  public void setTotalAmount(BigDecimal totalAmount) {
    this.totalAmount = totalAmount;
  }

  public void setUnavailableReason(String unavailableReason) {
    this.unavailableReason = unavailableReason;
  }

  public void setUnavailableService(List<String> unavailableService) {
    this.unavailableService = unavailableService;
  }

  @Override
  public String toString() {
    return "PaymentPreprocessResult{" +
        "paymentType=" + paymentType +
        ", available=" + available +
        ", amount=" + amount +
        ", commission=" + commission +
        ", totalAmount=" + totalAmount +
        ", unavailableReason='" + unavailableReason + '\'' +
        ", unavailableService=" + unavailableService +
        '}';
  }

  /**
   * Stores each argument as given; the list reference is kept, not copied.
   */
  public PaymentPreprocessResult(PaymentType paymentType, boolean available, BigDecimal amount, BigDecimal commission, BigDecimal totalAmount, String unavailableReason, List<String> unavailableService) {
    this.paymentType = paymentType;
    this.available = available;
    this.amount = amount;
    this.commission = commission;
    this.totalAmount = totalAmount;
    this.unavailableReason = unavailableReason;
    this.unavailableService = unavailableService;
  }
}
