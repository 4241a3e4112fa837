package com.fensanix.sdk.ui.chat.items

import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.rating.RatingState

/** One row of the chat list; [id] keeps it apart from the others, [timestamp] (seconds) orders them. */
sealed class ChatEntry {
    abstract val id: String
    abstract val timestamp: Long
}

/** A message row: its socket [type] ("text/plain", "media/image" …) and [data] (text or link). */
abstract class MessageEntry : ChatEntry() {
    abstract val type: String
    abstract val data: String
}

/** A message from the history or the live socket. */
open class HistoryMessageEntry(
    override val id: String,
    override val timestamp: Long,
    val message: SocketMessage
) : MessageEntry() {
    override val type: String get() = message.type
    override val data: String get() = message.data.orEmpty()
}

/** An agent's message, with the agent when known. */
class AgentMessageEntry(
    id: String,
    timestamp: Long,
    message: SocketMessage,
    val agent: Agent?
) : HistoryMessageEntry(id, timestamp, message)

/** The client's own message, with how far its sending got. */
class ClientMessageEntry(
    override val id: String,
    override val timestamp: Long,
    val message: ClientMessage
) : MessageEntry() {
    override val type: String get() = message.type
    override val data: String get() = message.data
}

/** A line about the chat itself (an agent joined, the chat was closed …). */
data class EventEntry(
    override val id: String,
    override val timestamp: Long,
    val text: String
) : ChatEntry()

/** The rating form row. */
data class RatingEntry(
    override val id: String,
    override val timestamp: Long,
    val state: RatingState
) : ChatEntry()

/** A message the chat can't show. */
data class UnsupportedEntry(
    override val id: String,
    override val timestamp: Long,
    val message: SocketMessage
) : ChatEntry()

/** The contact form row (name, e-mail, phone), shown until the client sends it. */
data class ContactFormEntry(
    override val id: String,
    override val timestamp: Long,
    val state: com.fensanix.sdk.model.repository.contacts.ContactFormState
) : ChatEntry()
