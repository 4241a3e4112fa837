/*
 * Sends the stored custom data unchanged in one frame; ConnectingState runs it right after
 * switching to ConnectedState once the socket opens.
 */
package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter

/** Sends the host app's custom data (stored JSON) as an "atom/me.custom-data" frame. */
class SendCustomDataUseCase(
    private val storage: SharedStorage,
    private val messageTransmitter: Transmitter,
    private val connectionStateRepository: ConnectionStateRepository
) : UseCase {

    override fun execute() {
        val data = storage.customData
        // Blank data or no connection: nothing is sent and nothing is queued here.
        if (data.isBlank() || !connectionStateRepository.isConnected()) return
        messageTransmitter.sendMessage(SocketMessage(type = "atom/me.custom-data", data = data))
    }
}
