/*
 * Keeps the chat's message list, the loaded and unread flags and the last read message id,
 * starting from the id kept in storage. Changes are queued on the repository thread, and only
 * markAsRead writes back to storage.
 */
package com.fensanix.sdk.model.repository.history

import com.fensanix.sdk.model.pojo.message.splitIdTimestamp
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers

class HistoryRepositoryImpl(
    schedulers: Schedulers,
    private val storage: SharedStorage,
    private val profileRepository: ProfileRepository
) : StateRepository<HistoryState>(schedulers, "History", HistoryState(lastReadId = storage.lastReadMessageId)), HistoryRepository {

    /** New messages replace ones with the same id; the list stays ordered by the id's timestamp. */
    override fun addMessages(messages: List<SocketMessage>) = updateStateInRepositoryThread { action ->
        action.transform { state ->
            val current = (state as HistoryState).messages.associateBy { it.id }.toMutableMap()
            // The LinkedHashMap keeps first-seen order, so a replaced message keeps its place;
            // messages without an id all share the null key, and only the last of them stays.
            messages.forEach { current[it.id] = it }
            // sortedWith is stable, so messages with equal timestamps keep map order; a message
            // whose timestamp part is null sorts before all others.
            state.copy(messages = current.values.sortedWith { a, b ->
                r(a.id.splitIdTimestamp().second, b.id.splitIdTimestamp().second)
            })
        }
    }

    override fun setLoaded(loaded: Boolean) = updateStateInRepositoryThread { action ->
        action.transform { m(loaded, it as HistoryState) }
    }

    override fun setHasUnread(hasUnread: Boolean) = updateStateInRepositoryThread { action -> q(hasUnread, action) }

    override fun markAsRead(messageId: String) = updateStateInRepositoryThread { action -> d(messageId, this, action) }

    override fun clear() = updateStateInRepositoryThread { action -> action.transform { i(it as HistoryState) } }

    companion object {
        @JvmStatic
        fun d(messageId: String, repository: HistoryRepositoryImpl, action: StateRepository.Action) {
            // Reading a message clears hasUnread as well.
            action.transform { (it as HistoryState).copy(lastReadId = messageId, hasUnread = false) }
            // Stored after the state changes; the constructor reads this value, so the next
            // repository starts from this id.
            action.doAfter { repository.storage.lastReadMessageId = messageId }
        }

        /**
         * Resets lastReadId to "" too, while the stored id stays, so a new repository would start
         * from the stored id again.
         */
        @JvmStatic
        fun i(state: HistoryState): HistoryState = HistoryState()

        @JvmStatic
        fun m(loaded: Boolean, state: HistoryState): HistoryState = state.copy(loaded = loaded)

        @JvmStatic
        fun s(hasUnread: Boolean, state: HistoryState): HistoryState = state.copy(hasUnread = hasUnread)

        @JvmStatic
        fun q(hasUnread: Boolean, action: StateRepository.Action) {
            action.transform { s(hasUnread, it as HistoryState) }
        }

        /** Orders by timestamp; a missing one sorts first. */
        @JvmStatic
        fun r(first: Long?, second: Long?): Int = compareValues(first, second)
    }
}
