/*
 * Serializable holder of nullable history entries and a tag.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class History(
    var items: List<HistoryItem?>?,
    var historyTag: String?,
) {
    constructor() : this(null, null)
}
