package com.fensanix.sdk.ui.chat.items.message.general

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.MessageEntry
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** What every message row shows: the text, the time, the sender (agent name and photo) and the status. */
open class MessageItemViewModel<T : MessageEntry>(protected val agentRepository: AgentRepository) {
    val entry = MutableLiveData<T>()

    val text: LiveData<String> = entry.map { a(it) }
    val time: LiveData<String> = entry.map { d(it) }
    val agent: LiveData<Agent?> = entry.map { c(agentRepository, it) }
    val agentName: LiveData<String> = agent.map { it?.let { a -> b(a) }.orEmpty() }
    val agentPhoto: LiveData<String> = agent.map { it?.let { a -> f(a) }.orEmpty() }
    val isClient: LiveData<Boolean> = entry.map { e(it) }
    val status: LiveData<String> = entry.map { g(it) }

    companion object {
        @JvmStatic
        fun a(entry: MessageEntry): String = entry.data

        @JvmStatic
        fun b(agent: Agent): String = agent.name

        /** The agent who wrote [entry] (null for the client's own messages or an unknown agent). */
        @JvmStatic
        fun c(agentRepository: AgentRepository, entry: MessageEntry): Agent? =
            (entry as? HistoryMessageEntry)?.message?.from?.let { agentRepository.getAgent(it) }

        @JvmStatic
        fun d(entry: MessageEntry): String =
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(entry.timestamp * 1000))

        @JvmStatic
        fun e(entry: MessageEntry): Boolean = entry is ClientMessageEntry

        @JvmStatic
        fun f(agent: Agent): String = agent.photo

        /** The sending status of a client message ("" for others). */
        @JvmStatic
        fun g(entry: MessageEntry): String =
            (entry as? ClientMessageEntry)?.message?.status?.name.orEmpty()
    }
}
