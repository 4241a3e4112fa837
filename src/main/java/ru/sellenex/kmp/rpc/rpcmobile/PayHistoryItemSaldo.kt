/*
 * Serializable pairing of one payment history item with its saldo map keyed by string; both fields
 * may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable
import money.Money

@Serializable
data class PayHistoryItemSaldo(
    var payHistoryItem: PayHistoryItem?,
    var abonentServiceSaldo: Map<String, Money?>?,
) {
    constructor() : this(null, null)
}
