/*
 * Serializable history entry holding a nullable timestamp, tag, subject and result.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class HistoryItem(
    var dateItem: CLocalDateTime?,
    var tagItem: String?,
    var subject: String?,
    var result: String?,
) {
    /**
     * Builds an all-null entry.
     */
    constructor() : this(null, null, null, null)
}
