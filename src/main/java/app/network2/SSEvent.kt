/*
 * Serializable record of one server-sent event, with the optional fields as received plus a
 * required handling timestamp.
 */
package app.network2

import app.serialization2.CLocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class SSEvent(
    val data: String? = null,
    val event: String? = null,
    val eventId: String? = null,
    val retry: Long? = null,
    val comments: String? = null,
    val dateTime: CLocalDateTime,
)
