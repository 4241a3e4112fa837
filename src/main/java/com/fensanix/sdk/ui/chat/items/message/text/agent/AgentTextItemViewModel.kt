package com.fensanix.sdk.ui.chat.items.message.text.agent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry

/** An agent's text row: the text and the agent's name. */
class AgentTextItemViewModel(private val agentRepository: AgentRepository) {
    val entry = MutableLiveData<AgentMessageEntry>()

    val text: LiveData<String> = entry.map { it.data }

    val agentName: LiveData<String> = entry.map {
        val known = it.agent ?: it.message.from?.let { id -> agentRepository.getAgent(id) }
        if (known != null) known.name else ActionDispatcher(25).invoke(it) as String
    }

    companion object {
        /** The name shown when the agent is unknown: the sender id of the message. */
        @JvmStatic
        fun h(entry: AgentMessageEntry): String = entry.agent?.name ?: entry.message.from.orEmpty()
    }
}
