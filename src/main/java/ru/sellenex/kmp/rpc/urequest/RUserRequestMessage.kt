/*
 * Holds one serializable user request message with mutable fields, using a custom serializer for
 * its date.
 */
package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable
import app.serialization2.CLocalDateTimeSerializer
import app.serialization2.CLocalDateTime

@Serializable
data class RUserRequestMessage(
    var attachment: RAttachment?,
    var authorShortName: String,
    @Serializable(with = CLocalDateTimeSerializer::class)
    var date: CLocalDateTime,
    var direction: RDirectionEnum,
    var id: String,
    var orderDescend: Long,
    var text: String,
) {
    /**
     * The no-argument constructor fills empty defaults, but the date comes from
     * CLocalDateTime.now() on each call rather than a fixed value.
     */
    constructor() : this(null, "", CLocalDateTime.now(), RDirectionEnum.OUTPUT, "", 0L, "")
}
