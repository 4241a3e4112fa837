package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.squareup.moshi.Moshi

/**
 * Sends the stored contacts (Jivo.setContactInfo or the contact form) to the chat server as an
 * "atom/me.contacts" frame with a JSON object {name, email, phone, description}.
 */
class SendContactInfoUseCase(
    private val storage: SharedStorage,
    private val messageTransmitter: Transmitter,
    private val moshi: Moshi,
    private val connectionStateRepository: ConnectionStateRepository
) : UseCase {

    override fun execute() {
        val stored = storage.contactInfo
        if (stored.isBlank() || !connectionStateRepository.isConnected()) return
        val parts = stored.split("\n")
        val contacts = linkedMapOf(
            "name" to parts.getOrElse(0) { "" },
            "email" to parts.getOrElse(1) { "" },
            "phone" to parts.getOrElse(2) { "" },
            "description" to parts.getOrElse(3) { "" }
        )
        val data = moshi.adapter(Map::class.java).toJson(contacts)
        messageTransmitter.sendMessage(SocketMessage(type = "atom/me.contacts", data = data))
    }
}
