/*
 * Serializable invoice data holding account, address and billing; every field is nullable and
 * defaults to null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class InvoiceProperty(
    var account: String?,
    var address: Address?,
    var billing: Billing?,
) {
    constructor() : this(null, null, null)
}
