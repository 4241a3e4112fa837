/*
 * Holds one poll's details as a serializable data class whose properties are all nullable and
 * mutable, so an instance can start empty and be filled later.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PollDetails(
    var uuid: String?,
    var name: String?,
    var description: String?,
    var owner: String?,
    var documents: List<DocumentLink?>?,
    var groupedDocuments: Map<String, List<DocumentLink?>?>?,
    var questions: List<PollQuestion?>?,
    var fields: Map<String, String?>?,
    var address: Address?,
    var begin: String?,
    var end: String?,
    var closed: Boolean?,
    var result: String?,
    var order: Int?,
) {
    /**
     * Passes null for all fourteen properties, giving an empty instance to fill through the
     * setters.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}
