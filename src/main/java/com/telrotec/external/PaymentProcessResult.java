/*
 * Reports the state of a processed payment: a PaymentStatusType, a numeric unp, an optional
 * PaymentFormInfo, a terminal command string and an error message. It is a serializable bean set
 * through setters or the five-argument constructor. equals and hashCode cover all five fields.
 */
package com.telrotec.external;

import java.io.Serializable;

public class PaymentProcessResult implements Serializable {
  private PaymentStatusType    status;
  /**
   * Unlike the Long in PaymentInfo, this is a primitive long, so it is 0 rather than null when
   * never set.
   */
  private long                 unp;
  /**
   * Compared through PaymentFormInfo.equals, whose behaviour decides whether two results holding
   * separately built forms match.
   */
  private PaymentFormInfo      identificationForm;
  private String               terminalCommand;
  private String               errorMessage;

  public PaymentProcessResult() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PaymentProcessResult that = (PaymentProcessResult) o;

    if (unp != that.unp) return false;
    // Enum constants are singletons, so a reference comparison is enough for status. Two null
    // statuses count as equal.
    if (status != that.status) return false;
    if (identificationForm != null ? !identificationForm.equals(that.identificationForm) : that.identificationForm != null)
      return false;
    if (terminalCommand != null ? !terminalCommand.equals(that.terminalCommand) : that.terminalCommand != null)
      return false;
    return errorMessage != null ? errorMessage.equals(that.errorMessage) : that.errorMessage == null;

  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public PaymentFormInfo getIdentificationForm() {
    return identificationForm;
  }

  public PaymentStatusType getStatus() {
    return status;
  }

  public String getTerminalCommand() {
    return terminalCommand;
  }

  public long getUnp() {
    return unp;
  }

  @Override
  public int hashCode() {
    int result = status != null ? status.hashCode() : 0;
    // Folds the 64-bit unp into 32 bits by XOR-ing its high half into its low half, as
    // Long.hashCode does. For unp 4294967297 (0x100000001) the XOR gives 0x100000000, and the int
    // cast yields 0.
    result = 31 * result + (int) (unp ^ (unp >>> 32));
    result = 31 * result + (identificationForm != null ? identificationForm.hashCode() : 0);
    result = 31 * result + (terminalCommand != null ? terminalCommand.hashCode() : 0);
    result = 31 * result + (errorMessage != null ? errorMessage.hashCode() : 0);
    return result;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setIdentificationForm(PaymentFormInfo identificationForm) {
    this.identificationForm = identificationForm;
  }

  public void setStatus(PaymentStatusType status) {
    this.status = status;
  }

  public void setTerminalCommand(String terminalCommand) {
    this.terminalCommand = terminalCommand;
  }

  public void setUnp(long unp) {
    this.unp = unp;
  }

  @Override
  public String toString() {
    return "PaymentProcessResult{" +
        "status=" + status +
        ", unp=" + unp +
        ", identificationForm=" + identificationForm +
        ", terminalCommand='" + terminalCommand + '\'' +
        ", errorMessage='" + errorMessage + '\'' +
        '}';
  }

  public PaymentProcessResult(PaymentStatusType status, long unp, PaymentFormInfo identificationForm, String terminalCommand, String errorMessage) {
    this.status = status;
    this.unp = unp;
    this.identificationForm = identificationForm;
    this.terminalCommand = terminalCommand;
    this.errorMessage = errorMessage;
  }
}
