/*
 * Serializable payment form holding a string extents map, a Money amount and calendar, all
 * defaulting to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class PaymentForm(
    var extents: Map<String, String?>?,
    var amount: Money?,
    var calendar: Int?
) {
    constructor() : this(null, null, null)
}
