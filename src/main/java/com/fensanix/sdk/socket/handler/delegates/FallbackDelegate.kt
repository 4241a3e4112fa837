package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/** A frame of a type no delegate knows: the chat shows it as unsupported. */
class FallbackDelegate(private val unsupportedRepository: UnsupportedRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) = unsupportedRepository.addMessage(message)
}
