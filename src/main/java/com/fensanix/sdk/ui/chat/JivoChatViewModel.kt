/*
 * Keeps the chat screen's rows and the client's actions. Nine repository LiveData sources feed one
 * MessagesState held in a MediatorLiveData, and each change of that state passes through two map
 * stages to become entries. The companion handlers copy one repository value each into the state.
 * mapMessagesState turns a state into ordered rows, and handleMessagesState transmits a waiting
 * message once the connection is CONNECTED. Outgoing text and uploaded file links are recorded in
 * the send repository and pushed through the transmitter, while rate and sendContacts hand their
 * values to their own repositories.
 */
package com.fensanix.sdk.ui.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.fensanix.sdk.model.pojo.agent.Agent
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentState
import com.fensanix.sdk.model.repository.chat.ChatState
import com.fensanix.sdk.model.repository.contacts.ContactFormState
import com.fensanix.sdk.model.repository.history.HistoryState
import com.fensanix.sdk.model.repository.pending.PendingState
import com.fensanix.sdk.model.repository.profile.ProfileState
import com.fensanix.sdk.model.repository.rating.RatingState
import com.fensanix.sdk.model.repository.send.SendMessageState
import com.fensanix.sdk.model.repository.typing.TypingState
import com.fensanix.sdk.model.repository.unsupported.UnsupportedState
import com.fensanix.sdk.model.repository.upload.UploadFilesState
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
import com.fensanix.sdk.ui.chat.items.contacts.ContactFormPredicate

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

    /** What the rows are built from, gathered from the repositories by the state handlers below. */
    data class MessagesState(
        val history: List<SocketMessage> = emptyList(),
        val sending: List<ClientMessage> = emptyList(),
        val unsupported: List<SocketMessage> = emptyList(),
        val rating: RatingState = RatingState(),
        val contactForm: ContactFormState = ContactFormState(),
        val agents: Map<String, Agent> = emptyMap(),
        val clientId: String = "",
        val connection: ConnectionState = ConnectionState.INITIAL,
        val pending: ClientMessage? = null
    )

    // The states of the mapper's kinds 0 and 2, which the screen does not build.
    /** Whether the client may send: the chat is connected and the input holds text. */
    data class CanSendState(val connected: Boolean = false, val text: String = "")

    /** Whether the client may attach a file: the chat is connected and no file is on its way. */
    data class CanAttachState(val connected: Boolean = false, val uploading: Boolean = false)

    /**
     * A getter, so every read goes back to the repository's current observable rather than a copy
     * taken at construction.
     */
    val connectionState: LiveData<ConnectionState> get() = connectionStateRepository.observableState

    /**
     * Starts from a default MessagesState, so update's null fallback only matters if something
     * later writes null into it.
     */
    private val messagesState = MediatorLiveData(MessagesState())

    /**
     * Recomputed on every messagesState change; the cast is unchecked because of generic erasure,
     * so a second stage yielding anything but a List<ChatEntry> would only fail where the rows are
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    val entries: LiveData<List<ChatEntry>> =
        messagesState.map(ViewModelStateTransformer(this, 0)).map(ViewModelStateMapper(1)) as LiveData<List<ChatEntry>>

    /**
     * By MediatorLiveData's rules these sources are observed only while the mediator is active,
     * which here means while something observes entries; until then no repository value reaches
     * messagesState.
     */
    init {
        // Each addSource below is made once per repository; adding the same LiveData again with a
        // different observer would make MediatorLiveData throw IllegalArgumentException.
        messagesState.from(pendingRepository.observableState, ViewModelStateAction(messagesState, this, 0))
        messagesState.from(contactFormRepository.observableState, ViewModelStateAction(messagesState, this, 1))
        messagesState.from(historyRepository.observableState, ViewModelStateAction(messagesState, this, 2))
        messagesState.from(agentRepository.observableState, ViewModelStateAction(this, messagesState))
        messagesState.from(sendMessageRepository.observableState, ViewModelStateAction(messagesState, this, 4))
        messagesState.from(connectionStateRepository.observableState, ViewModelStateHandler(messagesState, 4))
        messagesState.from(profileRepository.observableState, ViewModelStateHandler(messagesState, 5))
        messagesState.from(unsupportedRepository.observableState, ViewModelStateHandler(messagesState, 6))
        messagesState.from(ratingRepository.observableState, ViewModelStateHandler(messagesState, 8))
        // Runs once per view model, after all sources are attached; the contact form state it
        // produces reaches messagesState like any other emission, because LiveData hands its
        // latest value to a newly active observer.
        contactFormRepository.restore()
    }

    /**
     * Wraps addSource so that handlers of any shape fit one Function1<Any?, Any?>; the handler's
     * return value is ignored.
     */
    private fun <S> MediatorLiveData<*>.from(source: LiveData<S>, handler: Function1<Any?, Any?>) = addSource(source) { handler(it) }

    /**
     * Hiding the screen only updates visibility; unread is reset only when the screen is shown.
     */
    fun onScreenShown(shown: Boolean) {
        chatStateRepository.setVisible(shown)
        if (shown) historyRepository.setHasUnread(false)
    }

    /** Sends a text; while the chat is not connected it waits as the pending message. */
    fun sendMessage(text: String) {
        // Surrounding whitespace is dropped, so "  hi " goes out as "hi" and an all-blank input
        // returns here without showing the contact form.
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return
        // The timestamp is epoch milliseconds as a string; mapMessagesState later divides it by
        // 1000 to order the row in seconds.
        val message = ClientMessage(timestamp = System.currentTimeMillis().toString(), type = "text/plain", data = trimmed)
        // Connected: the message is recorded first so it shows as a sending row, then transmitted.
        // Otherwise it is only stored as pending, and handleMessagesState sends it once the state
        // reports CONNECTED.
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
        // Nothing is sent until the upload calls back with a link; e then builds the message from
        // that link.
        uploadRepository.upload(file) { url -> e(this, file, url, file.type) }
    }

    /**
     * Rate and comment are set on the repository before send is called.
     */
    fun rate(rate: String, comment: String) {
        ratingRepository.setRate(rate)
        ratingRepository.setComment(comment)
        ratingRepository.send()
    }

    /**
     * Values are passed in the order name, e-mail, phone, matching ContactForm's constructor.
     */
    fun sendContacts(name: String, email: String, phone: String) {
        contactFormRepository.send(ContactForm(name, email, phone))
    }

    companion object {
        /**
         * Each handler replaces one field through copy and keeps the rest. The write uses
         * setValue, which LiveData allows only on the main thread. Returning Unit typed as Any
         * lets the handlers fit Function1<Any?, Any?>.
         */
        private fun MediatorLiveData<MessagesState>.update(change: MessagesState.() -> MessagesState): Any {
            value = (value ?: MessagesState()).change()
            return Unit
        }

        /**
         * A null message clears any pending one from the state.
         */
        @JvmStatic
        fun onPendingState(state: MediatorLiveData<MessagesState>, viewModel: JivoChatViewModel, pending: PendingState) = state.update { copy(pending = pending.message) }

        /** The contact form follows the client's message until it is sent. */
        @JvmStatic
        fun onContactFormState(state: MediatorLiveData<MessagesState>, viewModel: JivoChatViewModel, form: ContactFormState) = state.update { copy(contactForm = form) }

        @JvmStatic
        fun onHistoryState(state: MediatorLiveData<MessagesState>, viewModel: JivoChatViewModel, history: HistoryState) = onItems(state, viewModel, history.messages)

        /**
         * Unlike its neighbours, this handler takes the view model first and the mediator second.
         */
        @JvmStatic
        fun onAgentState(viewModel: JivoChatViewModel, state: MediatorLiveData<MessagesState>, agents: AgentState) = state.update { copy(agents = agents.agents) }

        @JvmStatic
        fun onSendMessageState(state: MediatorLiveData<MessagesState>, viewModel: JivoChatViewModel, sending: SendMessageState) = state.update { copy(sending = sending.messages) }

        /**
         * filterIsInstance keeps only SocketMessage items, so a list of a message, a null and a
         * string leaves one item in history.
         */
        @JvmStatic
        fun onItems(state: MediatorLiveData<MessagesState>, viewModel: JivoChatViewModel, items: List<*>) = state.update { copy(history = items.filterIsInstance<SocketMessage>()) }

        @JvmStatic
        fun onConnectionState(state: MediatorLiveData<MessagesState>, connection: ConnectionState) = state.update { copy(connection = connection) }

        /**
         * clientId decides in mapMessagesState whether a history message counts as the client's
         * own or an agent's.
         */
        @JvmStatic
        fun onProfileState(state: MediatorLiveData<MessagesState>, profile: ProfileState) = state.update { copy(clientId = profile.id) }

        @JvmStatic
        fun onUnsupportedState(state: MediatorLiveData<MessagesState>, unsupported: UnsupportedState) = state.update { copy(unsupported = unsupported.messages) }

        /**
         * The whole rating state is kept; a row appears only once its chatId is non-empty.
         */
        @JvmStatic
        fun onRatingState(state: MediatorLiveData<MessagesState>, rating: RatingState) = state.update { copy(rating = rating) }

        // The cases below are the handlers' other kinds, which the screen does not build: each
        // passes its value into the mediator it feeds or maps it on its own.
        @JvmStatic
        fun onMessagesState(state: MediatorLiveData<Any?>, messages: MessagesState) = state.forward(messages)

        @JvmStatic
        fun onMessagesStateUpdate(state: MediatorLiveData<Any?>, messages: MessagesState) = state.forward(messages)

        @JvmStatic
        fun onMediaFile(state: MediatorLiveData<Any?>, file: JivoMediaFile) = state.forward(file)

        @JvmStatic
        fun onFlag(state: MediatorLiveData<Any?>, flag: Boolean) = state.forward(flag)

        @JvmStatic
        fun onUploadFilesState(state: MediatorLiveData<Any?>, files: UploadFilesState) = state.forward(files)

        @JvmStatic
        fun onText(state: MediatorLiveData<Any?>, text: String) = state.forward(text)

        @JvmStatic
        fun onConnectionStateUpdate(state: MediatorLiveData<Any?>, connection: ConnectionState) = state.forward(connection)

        /**
         * Replaces whatever the target mediator held, with the same main-thread rule as setValue;
         * returns Unit as Any for the Function1 shape.
         */
        private fun MediatorLiveData<Any?>.forward(value: Any?): Any {
            this.value = value
            return Unit
        }

        /**
         * isNotBlank makes text of only spaces, such as "   ", count as empty, so it yields false
         * even while connected.
         */
        @JvmStatic
        fun mapCanSendState(state: CanSendState): Boolean = state.connected && state.text.isNotBlank()

        @JvmStatic
        fun mapCanAttachState(state: CanAttachState): Boolean = state.connected && !state.uploading

        /**
         * Plain negation: true gives false.
         */
        @JvmStatic
        fun mapFlag(flag: Boolean): Boolean = !flag

        @JvmStatic
        fun mapAgentState(state: AgentState): Boolean = state.online

        /**
         * A hidden or blacklisted chat gives false.
         */
        @JvmStatic
        fun mapChatState(state: ChatState): Boolean = state.visible && !state.blacklisted

        /** The typing agents' texts, one a line. */
        @JvmStatic
        fun onTypingState(viewModel: JivoChatViewModel, state: TypingState): String =
            state.agentIds.joinToString("\n") { id -> state.texts[id].orEmpty() }

        /** The message that waited while the chat was not connected goes out once it is. */
        @JvmStatic
        fun handleMessagesState(viewModel: JivoChatViewModel, state: MessagesState): MessagesState {
            // The write below re-enters the messagesState mappings with pending cleared, so on
            // that pass this condition fails and the message is transmitted only once per pending
            // value.
            if (state.connection == ConnectionState.CONNECTED && state.pending != null) {
                viewModel.messageTransmitter.sendMessage(state.pending.toSocketMessage())
                viewModel.pendingRepository.clear()
                viewModel.messagesState.value = state.copy(pending = null)
            }
            // The state passed in is returned unchanged, and it still holds the pending message.
            return state
        }

        /** The rows: history, messages still on their way and unsupported ones by time, then the forms and the connection line. */
        @JvmStatic
        fun mapMessagesState(state: MessagesState): List<ChatEntry> {
            // Each history id is split into the row id and its timestamp in seconds.
            val history = state.history.map { message ->
                val (id, timestamp) = message.id.splitIdTimestamp()
                // A message with no sender, or whose sender equals the client's id, is shown as
                // the client's own. Any other message becomes an agent row, and its agent is null
                // when that sender is not in the agents map.
                if (message.from == null || message.from == state.clientId) {
                    HistoryMessageEntry(id.toString(), timestamp, message)
                } else {
                    AgentMessageEntry(id.toString(), timestamp, message, state.agents[message.from])
                }
            }
            // Epoch seconds, used as the time of rows that carry none of their own.
            val now = System.currentTimeMillis() / 1000
            // Messages still on their way are shown until the server's copy arrives in the history.
            val sending = state.sending
                .filter { it.status != ClientMessage.Status.DELIVERED }
                .map { ClientMessageEntry("client-" + it.timestamp, it.timestamp.toLongOrNull()?.div(1000) ?: now, it) }
            // The "unsupported-" prefix keeps these ids apart from history ids that may share the
            // same message id.
            val unsupported = state.unsupported.map { UnsupportedEntry("unsupported-" + it.id, it.id.splitIdTimestamp().second, it) }
            // No chatId means no rating row.
            val rating = state.rating.takeIf { it.chatId.isNotEmpty() }?.let { listOf(RatingEntry("rating-" + it.chatId, now, it)) }.orEmpty()
            // A single event row with fixed text appears only while the connection state is ERROR;
            // every other state adds none.
            val events = if (state.connection == ConnectionState.ERROR) listOf(EventEntry("event-connection", now, "Нет соединения с чатом")) else emptyList()
            // The row is kept only when the predicate returns exactly true; false or null drops
            // it.
            val contactForm = listOf(ContactFormEntry("contact-form", now, state.contactForm)).filter { ContactFormPredicate(4)(it) == true }
            // Only the message rows are sorted by timestamp (a history row at 10 and a sending row
            // at 5 come out sending first). sortedBy is stable, so on equal times history stays
            // ahead of sending. The form, rating and event rows are always appended after them,
            // whatever their time.
            return (history + sending + unsupported).sortedBy { it.timestamp } + contactForm + rating + events
        }

        /** The uploaded file's link goes out as a message of the file's MIME type ("image/png", "application/pdf" …). */
        @JvmStatic
        fun e(viewModel: JivoChatViewModel?, file: JivoMediaFile?, url: String?, type: String?) {
            // With no view model or no link (for example when the upload produced no link),
            // nothing is recorded or sent.
            if (viewModel == null || url == null) return
            // A MIME type without a slash, or none at all, falls back to a generic binary type:
            // "png" becomes "application/octet-stream", while "image/png" is kept.
            val mediaType = file?.mimeType?.takeIf { it.contains('/') } ?: "application/octet-stream"
            val message = ClientMessage(timestamp = System.currentTimeMillis().toString(), type = mediaType, data = url)
            // As in sendMessage, the message is recorded before it is transmitted, but here no
            // connection check is made.
            viewModel.sendMessageRepository.sendMessage(message)
            viewModel.messageTransmitter.sendMessage(message.toSocketMessage())
        }
    }
}
