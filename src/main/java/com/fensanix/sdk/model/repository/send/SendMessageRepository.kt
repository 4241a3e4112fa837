package com.fensanix.sdk.model.repository.send

import androidx.lifecycle.LiveData
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.pojo.socket.SocketMessage

interface SendMessageRepository {
    val observableState: LiveData<SendMessageState>
    fun sendMessage(message: ClientMessage)
    fun updateMessage(message: ClientMessage)
    /** The server acknowledged [ack] (its id is the message's timestamp); [onUpdated] gets the new state. */
    fun onAck(ack: SocketMessage, onUpdated: (SendMessageState) -> Unit)
    fun markAsDelivered(id: String)
    fun markAsError(id: String)
    fun removeMessage(id: String)
    fun clear()
}
