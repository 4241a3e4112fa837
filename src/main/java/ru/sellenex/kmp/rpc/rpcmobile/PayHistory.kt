/*
 * Serializable pairing of PayHistoryItem entries, which may include nulls, with an optional
 * RouteCard.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PayHistory(
    var payHistoryItems: List<PayHistoryItem?>?,
    var routeCard: RouteCard?
) {
    constructor() : this(null, null)
}
