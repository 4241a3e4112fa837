/*
 * Serializable pair carrying a Finances collection alongside a PaymentForm, the type that
 * IRpcMobile returns from getFinancesPaymentForm and getFinancesPaymentFormLk; neither reference
 * is checked or copied, so either may be null.
 */
package com.telrotec.external;

import java.io.Serializable;

public class FinancesPaymentForm implements Serializable {
	private Finances finances;
	private PaymentForm paymentForm;

	public FinancesPaymentForm(Finances finances, PaymentForm paymentForm) {
		this.finances = finances;
		this.paymentForm = paymentForm;
	}

	public Finances getFinances() {
		return finances;
	}

	public PaymentForm getPaymentForm() {
		return paymentForm;
	}

	public void setFinances(Finances finances) {
		this.finances = finances;
	}

	public void setPaymentForm(PaymentForm paymentForm) {
		this.paymentForm = paymentForm;
	}

	@Override
	public String toString() {
		return "FinancesPaymentForm{" +
				"finances=" + finances +
				", paymentForm=" + paymentForm +
				'}';
	}
}
