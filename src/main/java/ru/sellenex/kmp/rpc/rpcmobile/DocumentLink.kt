/*
 * Serializable document reference whose fields are all nullable and mutable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class DocumentLink(
    var url: String?,
    var fileUUID: String?,
    var description: String?,
    var link: Boolean?
) {
    /**
     * Creates an instance with every field null.
     */
    constructor() : this(null, null, null, null)
}
