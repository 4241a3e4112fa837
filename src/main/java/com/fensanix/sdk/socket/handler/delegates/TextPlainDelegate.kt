/*
 * Handles one incoming socket message. It first appends the message to the history repository,
 * then reads the chat state's current visibility to decide on unread. The long secondary
 * constructor takes the full set of nine dependencies passed by TextPlainDelegate_Factory and
 * keeps only history and chat state.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.socket.handler.SocketMessageDelegate

/**
 * A chat message ("text/plain" and the media types): it goes into the history; while the chat is
 * closed it counts as unread.
 */
class TextPlainDelegate(
    private val historyRepository: HistoryRepository,
    private val chatStateRepository: ChatStateRepository
) : SocketMessageDelegate {

    /**
     * Matches the nine-argument newInstance() call in the factory; the other seven arguments are
     * accepted and dropped.
     */
    constructor(
        chatStateRepository: ChatStateRepository,
        profileRepository: com.fensanix.sdk.model.repository.profile.ProfileRepository,
        historyRepository: HistoryRepository,
        paginationRepository: com.fensanix.sdk.model.repository.pagination.PaginationRepository,
        typingRepository: com.fensanix.sdk.model.repository.typing.TypingRepository,
        transmitter: com.fensanix.sdk.socket.transmitter.Transmitter,
        pushMessageHandler: com.fensanix.sdk.push.handler.PushMessageHandler,
        agentRepository: com.fensanix.sdk.model.repository.agent.AgentRepository,
        storage: com.fensanix.sdk.model.storage.SharedStorage
    ) : this(historyRepository, chatStateRepository)

    override fun handle(message: SocketMessage) {
        historyRepository.addMessages(listOf(message))
        // Comparing with != true treats a missing state value as not visible, so a message
        // arriving before any state is published still sets unread. The flag is only ever set
        // here, never cleared.
        if (chatStateRepository.observableState.value?.visible != true) {
            historyRepository.setHasUnread(true)
        }
    }
}
