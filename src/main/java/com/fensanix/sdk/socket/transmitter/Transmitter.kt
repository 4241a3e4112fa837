package com.fensanix.sdk.socket.transmitter

import com.fensanix.sdk.model.pojo.socket.SocketMessage

/**
 * Hands socket frames to the live connection. The socket service sets [sender] while it is
 * connected; frames sent before that are queued and flushed when it connects.
 */
interface Transmitter {
    var sender: ((SocketMessage) -> Boolean)?

    fun sendMessage(message: SocketMessage)
}
