/*
 * Serializable poll record whose properties are all mutable and nullable; only beginDate and
 * endDate go through CLocalDateTimeSerializer, while begin and end stay plain strings.
 */
package ru.sellenex.kmp.rpc.rpcmobile

import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class Poll (
    var uuid: String?,
    var name: String?,
    var description: String?,
    var owner: String?,
    var fields: Map<String, String?>?,
    var address: Address?,
    var begin: String?,
    var end: String?,
    var closed: Boolean?,
    var result: String?,
    var order: Int?,

    @Serializable(with = CLocalDateTimeSerializer::class)
    var beginDate : CLocalDateTime?,
    @Serializable(with = CLocalDateTimeSerializer::class)
    var endDate : CLocalDateTime?,
) {
    /**
     * Passes null for all thirteen properties to build an empty instance; because every property
     * is a var, it can be filled in afterwards.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null, null)
}
