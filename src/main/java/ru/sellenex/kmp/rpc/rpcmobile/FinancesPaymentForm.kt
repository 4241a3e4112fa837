/*
 * Serializable bundle of an abonentGuid, a Finances wrapper and a PaymentForm, each nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class FinancesPaymentForm(
	var abonentGuid : String?,
	var finances : Finances?,
	var paymentForm : PaymentForm?
) {
	constructor() : this(null, null, null)
}
