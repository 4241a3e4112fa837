package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.message.HistoryMessage
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.send.SendMessageRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * "atom/message.id": the server stored a client message; [SocketMessage.id] is the client's
 * timestamp and data the server's "<id>.<timestamp>". The message is marked sent.
 */
class AtomMessageIdDelegate(
    private val sendMessageRepository: SendMessageRepository,
    private val historyRepository: HistoryRepository
) : SocketMessageDelegate {

    override fun handle(message: SocketMessage) {
        val clientId = message.id ?: return
        sendMessageRepository.markAsDelivered(clientId)
        a(this, HistoryMessage(id = message.data.orEmpty(), type = message.type, data = "", from = message.from))
    }

    companion object {
        /** Marks the history read up to [message] (the client's own message is read). */
        @JvmStatic
        fun a(delegate: AtomMessageIdDelegate, message: HistoryMessage?): Boolean {
            if (message == null || message.id.isEmpty()) return false
            delegate.historyRepository.markAsRead(message.id)
            return true
        }
    }
}
