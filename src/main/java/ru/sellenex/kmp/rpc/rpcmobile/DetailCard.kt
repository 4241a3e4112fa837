/*
 * Serializable card details with nullable fields; the address list may also hold null entries.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class DetailCard(
    var pan: String?,
    var comment: String?,
    var general: Boolean?,
    var addesses: List<Address?>?,
    ) {
    constructor() : this(null, null, null, null)
}
