/*
 * Describes one payment option: a value string, a label string, primary and terminal flags, and a
 * deprecated PaymentStatusType. It can be built from the value alone or with four or five
 * arguments, and it is mutable through setters. It defines no equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package com.telrotec.external;

import java.io.Serializable;

public class PaymentType implements Serializable{
  private String value;
  private String label;
  private boolean isPrimary;
  @Deprecated
  private PaymentStatusType paymentStatusType;
  private boolean isTerminal;

  /**
   * Leaves label and paymentStatusType null and both flags false.
   */
  public PaymentType(String value) {
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  @Deprecated
  public PaymentStatusType getPaymentStatusType() {
    return paymentStatusType;
  }

  public String getValue() {
    return value;
  }

  public boolean isPrimary() {
    return isPrimary;
  }

  public boolean isTerminal() {
    return isTerminal;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  @Deprecated
  public void setPaymentStatusType(PaymentStatusType paymentStatusType) {
    this.paymentStatusType = paymentStatusType;
  }

  /**
   * The boolean property is named primary, so the setter is setPrimary while the field is
   * isPrimary.
   */
  public void setPrimary(boolean primary) {
    isPrimary = primary;
  }

  public void setTerminal(boolean terminal) {
    isTerminal = terminal;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "PaymentType{" +
        "value='" + value + '\'' +
        ", label='" + label + '\'' +
        ", isPrimary=" + isPrimary +
        ", paymentStatusType=" + paymentStatusType +
        ", isTerminal=" + isTerminal +
        '}';
  }

  /**
   * Same as the five-argument form, with isTerminal fixed to false.
   */
  public PaymentType(String value, String label, boolean isPrimary, PaymentStatusType paymentStatusType) {
    this.value = value;
    this.label = label;
    this.isPrimary = isPrimary;
    this.paymentStatusType = paymentStatusType;
    this.isTerminal = false;
  }

  public PaymentType(String value, String label, boolean isPrimary, PaymentStatusType paymentStatusType, boolean isTerminal) {
    this.value = value;
    this.label = label;
    this.isPrimary = isPrimary;
    this.paymentStatusType = paymentStatusType;
    this.isTerminal = isTerminal;
  }
}
