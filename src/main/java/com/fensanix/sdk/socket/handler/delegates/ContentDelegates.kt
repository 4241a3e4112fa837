/*
 * Maps content-type frames and several agent and client frames onto shared handling. The nine
 * media and document delegates all extend ContentDelegate, whose handle is forwarded by Kotlin's
 * by clause to a TextPlainDelegate built from the history and chat-state repositories. The three
 * agent-field delegates forward to an AtomUserDelegate in the same way. Each forwarding target is
 * created once per delegate instance, during construction. The remaining delegates act on the
 * history directly or accept the frame without effect.
 */
package com.fensanix.sdk.socket.handler.delegates

import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.chat.ChatStateRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.push.handler.PushMessageHandler
import com.fensanix.sdk.socket.handler.SocketMessageDelegate
import com.fensanix.sdk.socket.transmitter.Transmitter

/** A chat message of one content type: it goes into the history like a text (TextPlainDelegate). */
abstract class ContentDelegate(
    chatStateRepository: ChatStateRepository,
    profileRepository: ProfileRepository,
    historyRepository: HistoryRepository,
    paginationRepository: PaginationRepository,
    typingRepository: TypingRepository,
    transmitter: Transmitter,
    pushMessageHandler: PushMessageHandler,
    agentRepository: AgentRepository,
    storage: SharedStorage
) : SocketMessageDelegate by TextPlainDelegate(historyRepository, chatStateRepository)

/**
 * These nine subclasses add nothing to ContentDelegate; only their class names tell them apart.
 * Each passes a to i through unchanged in constructor order, so every content type ends up in the
 * same TextPlainDelegate path.
 */
class ImageUniversalDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class ImageJpegDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class ImagePngDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class ImageGifDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class VideoUniversalDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class VideoMp4Delegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class AudioMpegDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class DocumentUniversalDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)
class DocumentZipDelegate(a: ChatStateRepository, b: ProfileRepository, c: HistoryRepository, d: PaginationRepository, e: TypingRepository, f: Transmitter, g: PushMessageHandler, h: AgentRepository, i: SharedStorage) : ContentDelegate(a, b, c, d, e, f, g, h, i)

/** "atom/user.name", ".title", ".photo" and "atom/user": what an agent is like (AtomUserDelegate). */
class AtomUserNameDelegate(agentRepository: AgentRepository) : SocketMessageDelegate by AtomUserDelegate(agentRepository)
/**
 * Like AtomUserNameDelegate, each of these builds its own AtomUserDelegate. A frame of any
 * agent-field type sent to either one is therefore handled by the full type switch there, not only
 * the field in its name; a title delegate given "atom/user.photo" updates the photo.
 */
class AtomUserTitleDelegate(agentRepository: AgentRepository) : SocketMessageDelegate by AtomUserDelegate(agentRepository)
class AtomUserPhotoDelegate(agentRepository: AgentRepository) : SocketMessageDelegate by AtomUserDelegate(agentRepository)

/** "atom/message.ack": the agent read the client's messages up to [SocketMessage.data]. */
class AtomMessageAckDelegate(private val historyRepository: HistoryRepository) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        // A null or empty payload is skipped, so markAsRead is never called with an empty string.
        // Any other value is passed on as it is, without parsing.
        message.data?.takeIf { it.isNotEmpty() }?.let { historyRepository.markAsRead(it) }
    }
}

/** "atom/me.history": a message of the client's history comes over the socket; it goes into the history. */
class AtomMeHistoryDelegate(
    private val historyRepository: HistoryRepository,
    private val paginationRepository: PaginationRepository,
    private val transmitter: Transmitter
) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) {
        // The whole frame is stored as one history entry, wrapped in a one-element list; none of
        // its fields are read here.
        historyRepository.addMessages(listOf(message))
        // This runs on every such frame, after the add, so the loaded flag is set once the first
        // of them has been added.
        historyRepository.setLoaded(true)
    }
}

/** "atom/me.url.path" and "status/me.url.path": the server tells the client's page path; nothing is kept of it. */
class AtomMeUrlPathDelegate(private val storage: SharedStorage) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) = Unit
}

/**
 * Same no-op body as AtomMeUrlPathDelegate, in a separate class for the status-prefixed frame
 * type.
 */
class StatusMeUrlPathDelegate(private val storage: SharedStorage) : SocketMessageDelegate {
    override fun handle(message: SocketMessage) = Unit
}
