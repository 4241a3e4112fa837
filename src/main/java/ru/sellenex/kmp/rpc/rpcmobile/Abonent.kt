/*
 * Serializable subscriber record whose fields are all nullable and mutable; the no-argument
 * constructor builds one with every field null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class Abonent(
    var account: String?,
    var fio: String?,
    var address: Address?,
    var billing: Billing?,
    var noAddress: Boolean?,
    var hasDetails: Boolean?,
) {
    constructor() : this(null, null, null, null, null, null)
}
