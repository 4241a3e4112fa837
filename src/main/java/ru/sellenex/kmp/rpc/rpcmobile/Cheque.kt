/*
 * Serializable holder for cheque text in two nullable fields plus an optional number.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Cheque(
    var chequeText: String?,
    var chequeTextMD: String?,
    var unp: Long?
) {
    constructor() : this(null, null, null)
}
