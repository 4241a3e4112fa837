package com.fensanix.sdk.ui.chat.items.message.text.client

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.MessageEntry
import com.fensanix.sdk.ui.chat.items.message.general.MessageItemViewModel

/** The client's text row: the text and whether it reached the server. */
class ClientTextItemViewModel(agentRepository: AgentRepository) : MessageItemViewModel<MessageEntry>(agentRepository) {
    val clientText: LiveData<String> = entry.map { h(it) }
    val delivered: LiveData<Boolean> = entry.map { i(it) }

    companion object {
        @JvmStatic
        fun h(entry: MessageEntry): String = entry.data

        @JvmStatic
        fun i(entry: MessageEntry): Boolean =
            (entry as? ClientMessageEntry)?.message?.status?.let {
                it != ClientMessage.Status.SENDING && it != ClientMessage.Status.ERROR
            } ?: true
    }
}
