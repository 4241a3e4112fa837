/*
 * Serializable list of nullable section history items; the no-arg constructor starts it empty
 * rather than null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PaySectionHistory(
    var items: List<PaySectionHistoryItem?>,
) {
    constructor() : this(listOf())
}
