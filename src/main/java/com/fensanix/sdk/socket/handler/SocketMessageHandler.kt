package com.fensanix.sdk.socket.handler

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/** Routes each socket frame to the delegate for its type; unknown types go to [fallback]. */
class SocketMessageHandler(
    private val delegates: Map<String, SocketMessageDelegate>,
    private val fallback: SocketMessageDelegate?
) {
    fun handle(message: SocketMessage) {
        (delegates[message.type] ?: fallback)?.handle(message)
    }
}
