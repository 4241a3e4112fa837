/*
 * Serializable message record with id, name, text, URL, accent and a map of string parameters, all
 * nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class ExtMessage(
    var id: String?,
    var name: String?,
    var message: String?,
    var url: String?,
    var accent: ExtMessageAccent?,
    var params: Map<String, String?>?
) {
    /**
     * Every field, including the parameter map, starts null.
     */
    constructor() : this(null, null, null, null, null, null)
}
