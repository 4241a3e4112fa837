/*
 * Keeps outgoing frames in a first-in, first-out queue and drains it through the current sender. A
 * frame leaves the queue only after the sender returns true for it.
 */
package com.fensanix.sdk.socket.transmitter

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import java.util.concurrent.ConcurrentLinkedQueue

class DefaultTransmitter : Transmitter {
    private val queue = ConcurrentLinkedQueue<SocketMessage>()

    override var sender: ((SocketMessage) -> Boolean)? = null
        /**
         * Synchronized with sendMessage so two drains never overlap and hand out the same head
         * frame twice. Setting null only pauses draining; frames keep queueing.
         */
        @Synchronized set(value) {
            field = value
            if (value != null) flush(value)
        }

    @Synchronized
    override fun sendMessage(message: SocketMessage) {
        queue.add(message)
        sender?.let { flush(it) }
    }

    private fun flush(send: (SocketMessage) -> Boolean) {
        while (true) {
            val next = queue.peek() ?: return
            // A false return leaves the frame at the head, so it is retried first on the next
            // drain and the order is kept.
            if (!send(next)) return
            queue.poll()
        }
    }
}
