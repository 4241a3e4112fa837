package com.fensanix.sdk.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.fensanix.sdk.logger.LogsRepository
import com.fensanix.sdk.model.SdkContext
import com.fensanix.sdk.model.pojo.file.JivoMediaFile
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.pojo.message.splitIdTimestamp
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.connection.ConnectionState
import com.fensanix.sdk.model.repository.connection.ConnectionStateRepository
import com.fensanix.sdk.model.repository.contacts.ContactForm
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepository
import com.fensanix.sdk.model.repository.pending.PendingRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.repository.rating.RatingRepository
import com.fensanix.sdk.model.repository.send.SendMessageRepository
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepository
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.socket.transmitter.Transmitter
import com.fensanix.sdk.di.toSocketMessage
import com.fensanix.sdk.ui.chat.items.AgentMessageEntry
import com.fensanix.sdk.ui.chat.items.ChatEntry
import com.fensanix.sdk.ui.chat.items.ClientMessageEntry
import com.fensanix.sdk.ui.chat.items.ContactFormEntry
import com.fensanix.sdk.ui.chat.items.EventEntry
import com.fensanix.sdk.ui.chat.items.HistoryMessageEntry
import com.fensanix.sdk.ui.chat.items.RatingEntry
import com.fensanix.sdk.ui.chat.items.UnsupportedEntry

/**
 * The chat screen's state: the rows ([entries]: history, messages being sent, the rating form,
 * unsupported messages), the connection state, and the client's actions (send text or a file,
 * rate, fill in the contact form).
 */
class JivoChatViewModel(
    private val agentRepository: AgentRepository,
    private val profileRepository: ProfileRepository,
    private val connectionStateRepository: ConnectionStateRepository,
    private val chatStateRepository: ChatStateRepository,
    private val historyRepository: HistoryRepository,
    private val paginationRepository: PaginationRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val typingRepository: TypingRepository,
    private val messageTransmitter: Transmitter,
    private val logsRepository: LogsRepository,
    private val uploadRepository: UploadRepository,
    private val storage: SharedStorage,
    private val sdkContext: SdkContext,
    private val pendingRepository: PendingRepository,
    private val contactFormRepository: ContactFormRepository,
    private val unsupportedRepository: UnsupportedRepository,
    private val ratingRepository: RatingRepository
) : ViewModel() {

    val connectionState: LiveData<ConnectionState> get() = connectionStateRepository.observableState

    private val _entries = MediatorLiveData<List<ChatEntry>>(emptyList())
    val entries: LiveData<List<ChatEntry>> get() = _entries

    init {
        _entries.addSource(historyRepository.observableState) { rebuild() }
        _entries.addSource(sendMessageRepository.observableState) { rebuild() }
        _entries.addSource(ratingRepository.observableState) { rebuild() }
        _entries.addSource(unsupportedRepository.observableState) { rebuild() }
        _entries.addSource(agentRepository.observableState) { rebuild() }
        _entries.addSource(contactFormRepository.observableState) { rebuild() }
        contactFormRepository.restore()
        // The message that waited while the chat was not connected goes out once it is.
        _entries.addSource(connectionStateRepository.observableState) { state ->
            if (state == ConnectionState.CONNECTED) {
                pendingRepository.observableState.value?.message?.let { messageTransmitter.sendMessage(it.toSocketMessage()) }
                pendingRepository.clear()
            }
        }
    }

    private fun rebuild() {
        val clientId = profileRepository.id
        val history = historyRepository.observableState.value?.messages.orEmpty().map { message ->
            val (id, timestamp) = message.id.splitIdTimestamp()
            if (message.from == null || message.from == clientId) {
                HistoryMessageEntry(id.toString(), timestamp, message)
            } else {
                AgentMessageEntry(id.toString(), timestamp, message, agentRepository.getAgent(message.from))
            }
        }
        val now = System.currentTimeMillis() / 1000
        // Messages still on their way are shown until the server's copy arrives in the history.
        val sending = sendMessageRepository.observableState.value?.messages.orEmpty()
            .filter { it.status != ClientMessage.Status.DELIVERED }
            .map { ClientMessageEntry("client-" + it.timestamp, it.timestamp.toLongOrNull()?.div(1000) ?: now, it) }
        val unsupported = unsupportedRepository.observableState.value?.messages.orEmpty()
            .map { UnsupportedEntry("unsupported-" + it.id, it.id.splitIdTimestamp().second, it) }
        val rating = ratingRepository.observableState.value
            ?.takeIf { it.chatId.isNotEmpty() }
            ?.let { listOf(RatingEntry("rating-" + it.chatId, now, it)) }
            .orEmpty()
        val events = if (connectionStateRepository.state == ConnectionState.ERROR) {
            listOf(EventEntry("event-connection", now, "Нет соединения с чатом"))
        } else {
            emptyList()
        }
        val contactForm = contactFormRepository.observableState.value?.takeIf { it.shown && !it.sent }
            ?.let { listOf(ContactFormEntry("contact-form", now, it)) }.orEmpty()
        _entries.value = (history + sending + unsupported).sortedBy { it.timestamp } + contactForm + rating + events
    }

    fun onScreenShown(shown: Boolean) {
        chatStateRepository.setVisible(shown)
        if (shown) historyRepository.setHasUnread(false)
    }

    /** Sends a text; while the chat is not connected it waits as the pending message. */
    fun sendMessage(text: String) {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        val message = ClientMessage(timestamp = System.currentTimeMillis().toString(), type = "text/plain", data = trimmed)
        if (connectionStateRepository.isConnected()) {
            sendMessageRepository.sendMessage(message)
            messageTransmitter.sendMessage(message.toSocketMessage())
        } else {
            pendingRepository.addPending(message)
        }
        // The agent asks who writes: the contact form follows the client's message until it is sent.
        contactFormRepository.show()
    }

    /** Uploads [file] and then sends its link as a media message. */
    fun sendFile(file: JivoMediaFile) {
        uploadRepository.upload(file) { url -> e(this, file, url, file.type) }
    }

    fun rate(rate: String, comment: String) {
        ratingRepository.setRate(rate)
        ratingRepository.setComment(comment)
        ratingRepository.send()
    }

    fun sendContacts(name: String, email: String, phone: String) {
        contactFormRepository.send(ContactForm(name, email, phone))
    }

    companion object {
        /** The uploaded file's link goes out as a message of the file's MIME type ("image/png", "application/pdf" …). */
        @JvmStatic
        fun e(viewModel: JivoChatViewModel?, file: JivoMediaFile?, url: String?, type: String?) {
            if (viewModel == null || url == null) return
            val mediaType = file?.mimeType?.takeIf { it.contains('/') } ?: "application/octet-stream"
            val message = ClientMessage(timestamp = System.currentTimeMillis().toString(), type = mediaType, data = url)
            viewModel.sendMessageRepository.sendMessage(message)
            viewModel.messageTransmitter.sendMessage(message.toSocketMessage())
        }
    }
}
