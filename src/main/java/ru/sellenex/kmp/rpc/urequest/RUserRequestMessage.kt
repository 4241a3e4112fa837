package ru.sellenex.kmp.rpc.urequest

import kotlinx.serialization.Serializable
import app.serialization2.b
import app.serialization2.j_2

@Serializable
data class RUserRequestMessage(
    var attachment: RAttachment?,
    var authorShortName: String,
    var date: j_2,
    var direction: RDirectionEnum,
    var id: String,
    var orderDescend: Long,
    var text: String,
) {
    /**
     * No-arg form: no attachment, empty strings, zero order and OUTPUT direction.
     */
    constructor() : this(null, "", j_2.b(), RDirectionEnum.OUTPUT, "", 0L, "")
}
