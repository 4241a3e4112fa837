/*
 * Serializable mutable record whose four fields are all nullable, including a Money amount.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class MobilePayFinance(
    var mobilieServiceGuid: String?,
    var period: Int?,
    var summ: Money?,
    var paymentForm: PaymentForm?
) {
    /**
     * Builds an instance with every field null, for filling in later.
     */
    constructor() : this(null, null, null, null)
}
