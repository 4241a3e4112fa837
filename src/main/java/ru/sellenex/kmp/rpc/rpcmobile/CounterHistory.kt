/*
 * Serializable wrapper around a nullable list whose items may also be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class CounterHistory(
    var items: List<CounterHistoryItem?>?
) {
    constructor() : this(null)
}
