package com.fensanix.sdk.socket.transmitter

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import java.util.concurrent.ConcurrentLinkedQueue

class DefaultTransmitter : Transmitter {
    private val queue = ConcurrentLinkedQueue<SocketMessage>()

    override var sender: ((SocketMessage) -> Boolean)? = null
        set(value) {
            field = value
            if (value != null) flush(value)
        }

    override fun sendMessage(message: SocketMessage) {
        val send = sender
        if (send == null || !send(message)) {
            queue.add(message)
        }
    }

    private fun flush(send: (SocketMessage) -> Boolean) {
        while (true) {
            val next = queue.peek() ?: return
            if (!send(next)) return
            queue.poll()
        }
    }
}
