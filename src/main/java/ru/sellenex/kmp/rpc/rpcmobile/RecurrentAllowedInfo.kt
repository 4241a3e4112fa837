/*
 * Serializable record of four nullable fields; the empty constructor sets every field to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class RecurrentAllowedInfo(
    var mode: Int?,
    var action: String?,
    var message: String?,
    var setupUrl: String?,
) {
    constructor() : this(null, null, null, null)
}
