/*
 * Drops the data tied to a client the server no longer knows while keeping the session's setup.
 * Instead of clearing all of storage it empties only the stored client id and last read message
 * id. It clears ten repositories, leaving out the profile and chat state repositories that
 * ClearUseCase also clears.
 */
package com.fensanix.sdk.support.usecase

import com.fensanix.sdk.logger.LogsRepository
import com.fensanix.sdk.model.repository.agent.AgentRepository
import com.fensanix.sdk.model.repository.contacts.ContactFormRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.pagination.PaginationRepository
import com.fensanix.sdk.model.repository.pending.PendingRepository
import com.fensanix.sdk.model.repository.rating.RatingRepository
import com.fensanix.sdk.model.repository.send.SendMessageRepository
import com.fensanix.sdk.model.repository.typing.TypingRepository
import com.fensanix.sdk.model.repository.upload.UploadRepository
import com.fensanix.sdk.model.storage.SharedStorage

/** The server dropped the client (atom/me.deleted): its data goes, the chat state and profile stay. */
class DeleteClientUseCase(
    private val storage: SharedStorage,
    private val agentRepository: AgentRepository,
    private val historyRepository: HistoryRepository,
    private val paginationRepository: PaginationRepository,
    private val sendMessageRepository: SendMessageRepository,
    private val typingRepository: TypingRepository,
    private val uploadRepository: UploadRepository,
    private val pendingRepository: PendingRepository,
    private val contactFormRepository: ContactFormRepository,
    private val ratingRepository: RatingRepository,
    private val logsRepository: LogsRepository
) : UseCase {

    override fun execute() {
        // With an empty client id, HistoryUseCase returns without a request and
        // RecoveryClientIdUseCase leaves the profile as it is, so the profile repository can still
        // hold the old id until a new one is set.
        storage.clientId = ""
        storage.lastReadMessageId = ""
        agentRepository.clear()
        historyRepository.clear()
        paginationRepository.clear()
        sendMessageRepository.clear()
        typingRepository.clear()
        uploadRepository.clear()
        pendingRepository.clear()
        contactFormRepository.clear()
        ratingRepository.clear()
        logsRepository.clear()
    }
}
