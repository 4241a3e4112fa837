/*
 * Serializable attachment record whose upload date is encoded and decoded through
 * CLocalDateTimeSerializer rather than a default serializer.
 */
package ru.sellenex.kmp.rpc.urequest

import app.serialization2.CLocalDateTime
import app.serialization2.CLocalDateTimeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RAttachment(
    var attachmentType: RAttachmentTypeEnum,
    var fileName: String,
    @Serializable(with = CLocalDateTimeSerializer::class)
    var uploadDate: CLocalDateTime,
    var uuid: String
) {
    /**
     * The no-argument constructor defaults to DOCUMENT, empty strings and the current time.
     */
    constructor() : this(RAttachmentTypeEnum.DOCUMENT, "", CLocalDateTime.now(), "")
}
