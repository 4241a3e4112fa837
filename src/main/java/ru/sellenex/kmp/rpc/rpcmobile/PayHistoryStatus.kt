/*
 * Serializable status and message for a payment number; the no-arg constructor leaves all three
 * fields null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class PayHistoryStatus(
    var payNumber: Long?,
    var status: String?,
    var message: String?,
) {
    constructor() : this(null, null, null)
}
