/*
 * Holds one billing entry as a kotlinx-serializable data class whose mutable fields are all
 * nullable.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Billing(
    var name: String?,
    var invoiceName: String?,
    var billingId: Long?,
    var billingType: Int?,
    var isCounter: Boolean?,
    var serviceId: Long?,
    var messageSample: String?,
    var inn: String?
) {
    /**
     * Creates an instance with every field set to null.
     */
    constructor() : this(null, null, null, null, null, null, null, null)
}
