/*
 * Serializable record of eight mutable nullable fields; the no-argument constructor yields an
 * all-null instance whose fields can be set afterward.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import kotlinx.serialization.Serializable

@Serializable
data class RouteCard(
    var id: String?,
    var name: String?,
    var desc: String?,
    var action: String?,
    var destination: String?,
    var payload: String?,
    var onDemand: Boolean?,
    var badge: String?
) {
    constructor() : this(null, null, null, null, null, null, null, null)
}
