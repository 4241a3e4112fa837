/*
 * Mutable serializable name-value pair whose no-argument constructor sets both to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class ApxParam(
    var name: String?,
    var value: String?
) {
    constructor() : this(null, null)
}
