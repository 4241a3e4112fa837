/*
 * Gathers one optional PaymentFormInfo and two maps keyed by Long: one holds Long unp values and
 * the other holds error message strings. It is a serializable bean whose maps are stored and
 * returned by reference, not copied. equals and hashCode cover all three fields.
 */
package com.telrotec.external;

import java.io.Serializable;
import java.util.Map;

public class PaymentsSaveBatchResult implements Serializable{
  /**
   * The three fields have package access, so other classes in com.telrotec.external can read and
   * write them without the accessors.
   */
  PaymentFormInfo identificationForm;
  Map<Long, Long> unps;
  Map<Long, String> errorMessages;

  public PaymentsSaveBatchResult() {
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PaymentsSaveBatchResult that = (PaymentsSaveBatchResult) o;

    if (identificationForm != null ? !identificationForm.equals(that.identificationForm) : that.identificationForm != null)
      return false;
    // Map.equals compares entries regardless of the map implementation, so a HashMap and a TreeMap
    // with the same pairs count as equal.
    if (unps != null ? !unps.equals(that.unps) : that.unps != null) return false;
    return errorMessages != null ? errorMessages.equals(that.errorMessages) : that.errorMessages == null;

  }

  public Map<Long, String> getErrorMessages() {
    return errorMessages;
  }

  public PaymentFormInfo getIdentificationForm() {
    return identificationForm;
  }

  public Map<Long, Long> getUnps() {
    return unps;
  }

  @Override
  public int hashCode() {
    int result = identificationForm != null ? identificationForm.hashCode() : 0;
    result = 31 * result + (unps != null ? unps.hashCode() : 0);
    result = 31 * result + (errorMessages != null ? errorMessages.hashCode() : 0);
    return result;
  }

  public void setErrorMessages(Map<Long, String> errorMessages) {
    this.errorMessages = errorMessages;
  }

  public void setIdentificationForm(PaymentFormInfo identificationForm) {
    this.identificationForm = identificationForm;
  }

  public void setUnps(Map<Long, Long> unps) {
    this.unps = unps;
  }

  @Override
  public String toString() {
    return "PaymentsSaveBatchResult{" +
        "identificationForm=" + identificationForm +
        ", unps=" + unps +
        ", errorMessages=" + errorMessages +
        '}';
  }

  public PaymentsSaveBatchResult(PaymentFormInfo identificationForm, Map<Long, Long> unps, Map<Long, String> errorMessages) {
    this.identificationForm = identificationForm;
    this.unps = unps;
    this.errorMessages = errorMessages;
  }
}
