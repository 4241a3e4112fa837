/*
 * Keeps at most one pending ClientMessage, both in state and as JSON in storage. Changes are
 * queued on the repository thread. The companion functions build the guards and transforms, and
 * some of them write storage inside the transform itself. hasPending reads the current state
 * directly.
 */
package com.fensanix.sdk.model.repository.pending

import app.chat.dispatch.ActionDispatcher
import app.chat.dispatch.PendingMessageInvoker
import app.chat.dispatch.PendingRepositoryInvoker
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers
import com.squareup.moshi.Moshi

/** Keeps the pending message in storage too, so it survives the app being closed. */
class PendingRepositoryImpl(
    schedulers: Schedulers,
    private val storage: SharedStorage,
    private val moshi: Moshi
) : StateRepository<PendingState>(schedulers, "Pending", PendingState()), PendingRepository {

    /**
     * This is a getter, so the adapter is requested from moshi on every access.
     */
    private val adapter get() = moshi.adapter(ClientMessage::class.java)

    override fun addPending(message: ClientMessage) = updateStateInRepositoryThread { action ->
        PendingMessageInvoker(message, this).invoke(action)
    }

    override fun restore() = updateStateInRepositoryThread { action -> PendingRepositoryInvoker(this, 3).invoke(action) }

    override fun clear() = updateStateInRepositoryThread { action -> PendingRepositoryInvoker(this, 0).invoke(action) }

    /** Whether a message waits (for the state observers). */
    fun hasPending(): Boolean = ActionDispatcher(0).invoke(state) as Boolean

    companion object {
        @JvmStatic
        fun m(message: ClientMessage, repository: PendingRepositoryImpl, action: StateRepository.Action): Any {
            action.transform(PendingMessageInvoker(repository, message))
            return Unit
        }

        /** Stores the message and makes it the pending one. */
        @JvmStatic
        fun l(repository: PendingRepositoryImpl, message: ClientMessage, state: PendingState): PendingState {
            // Storage is written before the state changes; if toJson throws, both storage and
            // state stay as they were.
            repository.storage.pendingMessage = repository.adapter.toJson(message)
            return j(message, state)
        }

        @JvmStatic
        fun j(message: ClientMessage, state: PendingState): PendingState = state.copy(message = message)

        @JvmStatic
        fun e(repository: PendingRepositoryImpl, action: StateRepository.Action): Any {
            // The action goes on when a message is in memory or still in storage, so a message
            // kept only in storage is handled too; with neither, it stops.
            action.doBefore { (it as PendingState).message != null || repository.storage.pendingMessage.isNotEmpty() }
            action.transform(PendingRepositoryInvoker(repository, 1))
            return Unit
        }

        /** Drops the stored message. */
        @JvmStatic
        fun k(repository: PendingRepositoryImpl, state: PendingState): PendingState {
            // Storage is cleared first; the state becomes a fresh PendingState with no message.
            repository.storage.pendingMessage = ""
            return g(state)
        }

        @JvmStatic
        fun h(repository: PendingRepositoryImpl, action: StateRepository.Action): Any {
            action.transform(PendingRepositoryInvoker(repository, 2))
            return Unit
        }

        /** Reads the stored message back (an unreadable one is dropped). */
        @JvmStatic
        fun d(repository: PendingRepositoryImpl, state: PendingState): PendingState {
            val json = repository.storage.pendingMessage
            // An empty stored value, a parse failure and a null from fromJson all give no message;
            // on failure the stored text stays as it was.
            val message = if (json.isEmpty()) null else runCatching { repository.adapter.fromJson(json) }.getOrNull()
            return state.copy(message = message)
        }

        /**
         * Reads only the state, not storage, so a stored message that has not been restored yet
         * gives false.
         */
        @JvmStatic
        fun f(state: PendingState): Boolean = state.message != null

        @JvmStatic
        fun g(state: PendingState): PendingState = PendingState()

        /** The pending text ("" when none). */
        @JvmStatic
        fun i(state: PendingState): String = state.message?.data.orEmpty()
    }
}
