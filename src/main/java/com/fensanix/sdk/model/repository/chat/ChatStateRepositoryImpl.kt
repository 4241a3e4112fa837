/*
 * Queues changes to the chat's visibility and blacklist flag on the repository thread; each change
 * is built from a pure companion function on ChatState.
 */
package com.fensanix.sdk.model.repository.chat

import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.model.storage.SharedStorage
import com.fensanix.sdk.support.async.Schedulers

class ChatStateRepositoryImpl(
    private val storage: SharedStorage,
    schedulers: Schedulers
) : StateRepository<ChatState>(schedulers, "ChatState", ChatState()), ChatStateRepository {

    /**
     * l installs a transform that replaces only visible and leaves blacklisted as it is.
     */
    override fun setVisible(visible: Boolean) = updateStateInRepositoryThread { action -> l(visible, action) }

    /**
     * Either branch copies the state with only blacklisted changed.
     */
    override fun setBlacklisted(blacklisted: Boolean) = updateStateInRepositoryThread { action ->
        action.transform { if (blacklisted) f(it as ChatState) else g(it as ChatState) }
    }

    override fun clear() = updateStateInRepositoryThread { action -> k(action) }

    companion object {
        @JvmStatic
        fun i(visible: Boolean, state: ChatState): ChatState = state.copy(visible = visible)

        @JvmStatic
        fun l(visible: Boolean, action: StateRepository.Action) {
            action.transform { i(visible, it as ChatState) }
        }

        /**
         * Used by clear through k: it keeps visible and resets blacklisted, so a visible,
         * blacklisted state becomes visible and not blacklisted.
         */
        @JvmStatic
        fun e(state: ChatState): ChatState = ChatState(visible = state.visible)

        @JvmStatic
        fun f(state: ChatState): ChatState = state.copy(blacklisted = true)

        @JvmStatic
        fun g(state: ChatState): ChatState = state.copy(blacklisted = false)

        @JvmStatic
        fun k(action: StateRepository.Action) {
            action.transform { e(it as ChatState) }
        }
    }
}
