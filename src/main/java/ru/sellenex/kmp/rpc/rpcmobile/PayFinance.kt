/*
 * Serializable mutable record of one payment's amounts, identifiers and form.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class PayFinance(
    var summ: Money?,
    var commission: Money?,
    var guid: String?,
    var abonentServiceGuid: String?,
    var paymentForm: PaymentForm?
) {
    /**
     * Builds an instance with every field null.
     */
    constructor() : this(null, null, null, null, null)
}
