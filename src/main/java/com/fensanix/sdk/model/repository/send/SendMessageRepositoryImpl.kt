/*
 * Keeps the client's outgoing messages and their delivery status as a SendMessageState, which is
 * changed only through updateStateInRepositoryThread, so each change runs as a StateRepository
 * action. Public calls such as sendMessage, onAck and clear hand that action to companion helpers,
 * and the helpers register state transforms on it. The pure companion functions (l, i, e, m, n, g)
 * build a new state from the old one, matching messages on their timestamp, which serves as the
 * client-side id.
 */
package com.fensanix.sdk.model.repository.send

import app.chat.dispatch.ActionDispatcher
import app.chat.dispatch.MessageInvoker
import com.fensanix.sdk.model.pojo.message.ClientMessage
import com.fensanix.sdk.model.pojo.socket.SocketMessage
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.repository.history.HistoryRepository
import com.fensanix.sdk.model.repository.profile.ProfileRepository
import com.fensanix.sdk.support.async.Schedulers
import sdk.repository.actions.RepositoryActionFunction

class SendMessageRepositoryImpl(
    schedulers: Schedulers,
    private val profileRepository: ProfileRepository,
    private val historyRepository: HistoryRepository
) : StateRepository<SendMessageState>(schedulers, "SendMessage", SendMessageState()), SendMessageRepository {

    /**
     * The transform is built by SendMessageCallback around this repository and the message.
     */
    override fun sendMessage(message: ClientMessage) = updateStateInRepositoryThread { action ->
        sendMessageAction(message, this, action)
    }

    override fun updateMessage(message: ClientMessage) = updateStateInRepositoryThread { action ->
        action.transform(MessageInvoker(message, 1))
    }

    /**
     * The cast lets the typed callback pass through h, whose parameters are nullable and untyped.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onAck(ack: SocketMessage, onUpdated: (SendMessageState) -> Unit) = updateStateInRepositoryThread { action ->
        h(ack, this, onUpdated as Function1<*, *>, action)
    }

    override fun markAsDelivered(id: String) = updateStateInRepositoryThread(RepositoryActionFunction(id, 10))

    override fun markAsError(id: String) = updateStateInRepositoryThread { action ->
        action.transform(RepositoryActionFunction(id, 8))
    }

    override fun removeMessage(id: String) = updateStateInRepositoryThread { action ->
        action.transform(RepositoryActionFunction(id, 9))
    }

    override fun clear() = updateStateInRepositoryThread { action -> j(action) }

    companion object {
        /**
         * Only messages whose timestamp equals id change status; with no match the list is rebuilt
         * with the same entries.
         */
        private fun SendMessageState.withStatus(id: String?, status: ClientMessage.Status) =
            copy(messages = messages.map { if (it.timestamp == id) it.copy(status = status) else it })

        /** The message goes into the state as SENDING (replacing one with the same id). */
        @JvmStatic
        fun applySendMessageState(
            repository: SendMessageRepositoryImpl,
            message: ClientMessage,
            state: SendMessageState
        ): SendMessageState = l(message.copy(status = ClientMessage.Status.SENDING), state)

        @JvmStatic
        fun sendMessageAction(message: ClientMessage, repository: SendMessageRepositoryImpl, action: StateRepository.Action): Any {
            action.transform(SendMessageCallback(repository, message))
            return Unit
        }

        /** Puts [message] in place of the one with its id, or adds it. */
        @JvmStatic
        fun l(message: ClientMessage, state: SendMessageState): SendMessageState =
            if (state.messages.any { it.timestamp == message.timestamp }) {
                // Replacing in place keeps the message's position, so a re-sent message with the
                // same timestamp neither moves nor appears twice.
                state.copy(messages = state.messages.map { if (it.timestamp == message.timestamp) message else it })
            } else {
                // A new timestamp goes to the end, so the list keeps the order in which messages
                // were first added.
                state.copy(messages = state.messages + message)
            }

        @JvmStatic
        fun i(id: String?, state: SendMessageState): SendMessageState =
            state.withStatus(id, ClientMessage.Status.DELIVERED)

        @JvmStatic
        fun e(id: String?, state: SendMessageState): SendMessageState =
            state.withStatus(id, ClientMessage.Status.ERROR)

        /**
         * Drops every message with that timestamp; an id that is not present leaves the contents
         * as they were.
         */
        @JvmStatic
        fun m(id: String?, state: SendMessageState): SendMessageState =
            state.copy(messages = state.messages.filter { it.timestamp != id })

        @JvmStatic
        fun k(id: String?, action: StateRepository.Action) {
            // The check passed to doBefore holds only when a message with this id is in the state.
            action.doBefore { state -> (state as SendMessageState).messages.any { it.timestamp == id } }
            action.transform(RepositoryActionFunction(id, 7))
        }

        @JvmStatic
        fun j(action: StateRepository.Action) {
            action.transform(ActionDispatcher(17))
        }

        /**
         * The old state is ignored; the result is always an empty state.
         */
        @JvmStatic
        fun g(state: SendMessageState): SendMessageState = SendMessageState()

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun h(
            ack: SocketMessage?,
            repository: SendMessageRepositoryImpl?,
            onUpdated: Function1<*, *>?,
            action: StateRepository.Action?
        ) {
            // If any of these is null, no transform is registered, so the state is unchanged and
            // onUpdated is never called.
            if (ack == null || repository == null || action == null) return
            // A null onUpdated becomes a callback that does nothing, so n can always call it after
            // marking the message SENT.
            action.transform { state ->
                n(ack.id.orEmpty(), ack, repository, (onUpdated ?: {}) as Function1<SendMessageState, Unit>, state as SendMessageState)
            }
        }

        /** The acknowledged message is SENT; the caller hears of the new state. */
        @JvmStatic
        fun n(
            id: String,
            ack: SocketMessage,
            repository: SendMessageRepositoryImpl,
            onUpdated: Function1<SendMessageState, Unit>,
            state: SendMessageState
        ): SendMessageState = state.withStatus(id, ClientMessage.Status.SENT).also { onUpdated(it) }
    }
}
