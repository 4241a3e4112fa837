package com.fensanix.sdk.socket.handler

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * Routes each socket frame to the delegate for its type, else for its parent type ("atom/user" for
 * "atom/user.status"), else for its kind of content (the "image/" wildcard entry for "image/webp"); unknown types go to [fallback].
 */
class SocketMessageHandler(
    private val delegates: Map<String, SocketMessageDelegate>,
    private val fallback: SocketMessageDelegate?
) {
    fun handle(message: SocketMessage) {
        val type = message.type
        (delegates[type] ?: delegates[type.substringBeforeLast('.', "")] ?: delegates[type.substringBefore('/') + "/*"] ?: fallback)
            ?.handle(message)
    }
}
