/*
 * Deprecated serializable message holding an id, title and HTML text.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Deprecated("deprecated by java")
@Serializable
data class Message(
    var id: String?,
    var title: String?,
    var htmlText: String?
) {
    /**
     * Builds an instance with all three fields null.
     */
    constructor() : this(null, null, null)
}
