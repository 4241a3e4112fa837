package com.fensanix.sdk.model.pojo.message

/**
 * A message the client sent (or is sending): [timestamp] is its client-side id, [type] its socket
 * type ("text/plain", "media/…"), [data] the text or the media link, [status] how far it got.
 */
data class ClientMessage(
    val timestamp: String,
    val type: String,
    val data: String,
    val status: Status = Status.SENDING
) {
    enum class Status { SENDING, SENT, DELIVERED, SEEN, ERROR }
}
