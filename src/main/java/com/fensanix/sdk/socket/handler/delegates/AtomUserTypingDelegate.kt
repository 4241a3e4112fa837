package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/** "atom/user.typing": an agent types (data: the text so far, empty when it stopped). */
class AtomUserTypingDelegate(private val typingRepository: TypingRepository) : SocketMessageDelegate {

    override fun handle(message: SocketMessage) {
        val agentId = message.from?.toLongOrNull() ?: return
        val text = message.data.orEmpty()
        if (text.isEmpty()) typingRepository.removeTyping(agentId) else typingRepository.setTypingText(agentId, text)
    }
}
