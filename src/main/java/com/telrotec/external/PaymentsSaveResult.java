/*
 * Holds the outcome of saving a payment: a status, a primitive unp, an optional PaymentFormInfo,
 * an optional ClientAction and an error message. The three constructors differ only in which of
 * the trailing fields they set; the shorter ones leave clientAction or errorMessage null. It
 * defines no equals or hashCode, so instances compare by identity. toString prints every field
 * except errorMessage.
 */
package com.telrotec.external;

import java.io.Serializable;

public class PaymentsSaveResult implements Serializable {
  private PaymentStatusType   status;
  private long                unp;
  private PaymentFormInfo     identificationForm;
  private ClientAction        clientAction;
  private String              errorMessage;

  /**
   * Sets errorMessage to null explicitly; it can be filled later through setErrorMessage.
   */
  public PaymentsSaveResult(PaymentStatusType status, long unp, PaymentFormInfo identificationForm, ClientAction clientAction) {
    this.status = status;
    this.unp = unp;
    this.identificationForm = identificationForm;
    this.clientAction = clientAction;
    this.errorMessage = null;
  }

  public ClientAction getClientAction() {
    return clientAction;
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

  public long getUnp() {
    return unp;
  }

  public void setClientAction(ClientAction clientAction) {
    this.clientAction = clientAction;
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

  public void setUnp(long unp) {
    this.unp = unp;
  }

  @Override
  public String toString() {
    return "PaymentsSaveResult{" +
        "status=" + status +
        ", unp=" + unp +
        ", identificationForm=" + identificationForm +
        ", clientAction=" + clientAction +
        '}';
  }

  /**
   * For results with no client action; clientAction and errorMessage both start null.
   */
  public PaymentsSaveResult(PaymentStatusType status, long unp, PaymentFormInfo identificationForm) {
    this.status = status;
    this.unp = unp;
    this.identificationForm = identificationForm;
    this.clientAction = null;
    this.errorMessage = null;
  }

  /**
   * The only constructor that takes an error message directly.
   */
  public PaymentsSaveResult(PaymentStatusType status, long unp, PaymentFormInfo identificationForm, ClientAction clientAction, String errorMessage) {
    this.status = status;
    this.unp = unp;
    this.identificationForm = identificationForm;
    this.clientAction = clientAction;
    this.errorMessage = errorMessage;
  }
}
