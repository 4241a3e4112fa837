/*
 * Serializable, mutable invoice record whose every field is nullable, so any of them may be
 * absent.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceToAdd(
    var name: String?,
    var account: String?,
    var desc: List<String>?,
    var address: String?,
    var guids: List<String>?,
    var invoiceId: String?,
    var binded: Int?,
    var unbindWarning: String?
) {
    /**
     * The no-argument constructor sets all eight fields to null.
     */
    constructor() : this(null, null, null, null, null, null, null, null)
}
