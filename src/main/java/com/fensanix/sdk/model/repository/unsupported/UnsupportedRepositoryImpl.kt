/*
 * Collects socket messages into an UnsupportedState through StateRepository actions. The state
 * keeps each id once, and the list stays ordered by the timestamp part of each id. In the
 * companion, d guards against a duplicate id and registers the insert, g adds the message and
 * re-sorts, h returns an empty state, and i tells whether any message is held.
 */
package com.fensanix.sdk.model.repository.unsupported

import com.fensanix.sdk.model.pojo.message.splitIdTimestamp
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.support.async.Schedulers
import sdk.unsupported.UnsupportedActionHandler
import sdk.unsupported.UnsupportedStateHandler

class UnsupportedRepositoryImpl(
    schedulers: Schedulers
) : StateRepository<UnsupportedState>(schedulers, "Unsupported", UnsupportedState()), UnsupportedRepository {

    override fun addMessage(message: SocketMessage) = updateStateInRepositoryThread { action ->
        UnsupportedStateHandler(this, message, 1).invoke(action)
    }

    override fun clear() = updateStateInRepositoryThread { action -> UnsupportedActionHandler(this, 1).invoke(action) }

    companion object {
        @JvmStatic
        fun d(repository: UnsupportedRepositoryImpl, message: SocketMessage, action: StateRepository.Action): Any {
            // The check passed to doBefore holds only when no held message already has this id.
            action.doBefore { state -> (state as UnsupportedState).messages.none { it.id == message.id } }
            action.transform(UnsupportedStateHandler(repository, message, 0))
            return Unit
        }

        /** Adds the message, ordered by the timestamp in its id ("<id>.<timestamp>"). */
        @JvmStatic
        fun g(repository: UnsupportedRepositoryImpl, message: SocketMessage, state: UnsupportedState): UnsupportedState =
            state.copy(messages = (state.messages + message).sortedWith { a, b ->
                j(a.id.splitIdTimestamp().second, b.id.splitIdTimestamp().second)
            })

        @JvmStatic
        fun f(repository: UnsupportedRepositoryImpl, action: StateRepository.Action): Any {
            action.transform(UnsupportedActionHandler(repository, 0))
            return Unit
        }

        @JvmStatic
        fun h(repository: UnsupportedRepositoryImpl, state: UnsupportedState): UnsupportedState = UnsupportedState()

        @JvmStatic
        fun i(state: UnsupportedState): Boolean = state.messages.isNotEmpty()

        /**
         * A plain ascending comparison; sortedWith is stable, so messages with equal timestamps
         * keep their relative order.
         */
        @JvmStatic
        fun j(first: Long, second: Long): Int = first.compareTo(second)
    }
}
