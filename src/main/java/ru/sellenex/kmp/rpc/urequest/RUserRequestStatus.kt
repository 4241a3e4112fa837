/*
 * Serializable status record for a user request; the date field goes through
 * CLocalDateTimeSerializer.
 */
package ru.sellenex.kmp.rpc.urequest

import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RUserRequestStatus(
    @Serializable(with = CLocalDateTimeSerializer::class)
    var date: CLocalDateTime,
    var direction: RDirectionEnum,
    var id: String,
    var orderDescend: Long,
    var payment: RPayment?,
    var status: String,
    var statusCode: RStatusCodeEnum,
) {
    /**
     * Defaults: current time, OUTPUT, empty id and status, zero orderDescend, null payment, ERROR
     * code.
     */
    constructor() : this(CLocalDateTime.now(), RDirectionEnum.OUTPUT, "", 0L, null, "", RStatusCodeEnum.ERROR)
}
