/*
 * Serializable record describing a service to add; every field, including the description list and
 * its entries, may be null.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class ServiceToAdd(
    var name: String?,
    var desc: List<String?>?,
    var guid: String?,
    var binded: Int?,
    var serviceType: String?,
    var searchTemplate: String?
) {
    /**
     * Sets all six fields to null.
     */
    constructor() : this(null, null, null, null, null, null)
}
