/*
 * Tracks which agents are typing and their text as a TypingState that is changed through
 * StateRepository actions. addTyping and setTypingText first register the state change. Through
 * doAfter, they then re-arm a per-agent timer on a single daemon thread; if nothing new arrives
 * within TYPING_TIMEOUT_SECONDS, the timer queues another update for that agent. The companion
 * functions build each new state with set and map arithmetic, so adding an agent twice or removing
 * an absent one leaves the contents unchanged.
 */
package com.fensanix.sdk.model.repository.typing

import app.chat.dispatch.ActionDispatcher
import com.fensanix.sdk.model.repository.StateRepository
import com.fensanix.sdk.support.async.Schedulers
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** An agent's typing mark expires by itself after [TYPING_TIMEOUT_SECONDS] without news. */
class TypingRepositoryImpl(
    schedulers: Schedulers
) : StateRepository<TypingState>(schedulers, "Typing", TypingState()), TypingRepository {

    /**
     * A single daemon thread serves every expiry timer, so the timers never keep the process alive
     * on their own.
     */
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "JivoTypingTimer").apply { isDaemon = true } }

    /**
     * Holds the latest pending expiry for each agent id.
     */
    private val expiries = ConcurrentHashMap<Long, ScheduledFuture<*>>()

    override fun addTyping(agentId: Long) = updateStateInRepositoryThread { action -> addTypingAction(this, agentId, action) }

    override fun removeTyping(agentId: Long) = updateStateInRepositoryThread { action -> removeTypingAction(this, agentId, action) }

    override fun setTypingText(agentId: Long, text: String) = updateStateInRepositoryThread { action ->
        typingTextAction(this, agentId, text, action)
    }

    override fun clear() = updateStateInRepositoryThread { action -> f(action) }

    private fun scheduleExpiry(agentId: Long) {
        // put returns the agent's previous timer, which is cancelled without interrupting it. Each
        // new add or text therefore restarts the 10-second countdown instead of stacking timers.
        expiries.put(agentId, timer.schedule({
            updateStateInRepositoryThread { action -> action.transform(TypingStateCallback(this, agentId, 4)) }
        }, TYPING_TIMEOUT_SECONDS, TimeUnit.SECONDS))?.cancel(false)
    }

    companion object {
        const val TYPING_TIMEOUT_SECONDS = 10L

        @JvmStatic
        fun addTypingAction(repository: TypingRepositoryImpl, agentId: Long, action: StateRepository.Action): Any {
            action.transform(TypingStateCallback(repository, agentId, 0))
            action.doAfter { repository.scheduleExpiry(agentId) }
            return Unit
        }

        @JvmStatic
        fun removeTypingAction(repository: TypingRepositoryImpl, agentId: Long, action: StateRepository.Action): Any {
            action.transform(TypingStateCallback(repository, agentId, 1))
            return Unit
        }

        @JvmStatic
        fun addTypingState(repository: TypingRepositoryImpl, agentId: Long, state: TypingState): TypingState =
            state.copy(agentIds = state.agentIds + agentId)

        /**
         * Clears both the id and its text, so a later typing mark starts without stale text.
         */
        @JvmStatic
        fun removeTypingState(repository: TypingRepositoryImpl, agentId: Long, state: TypingState): TypingState =
            state.copy(agentIds = state.agentIds - agentId, texts = state.texts - agentId)

        @JvmStatic
        fun expireTypingState(repository: TypingRepositoryImpl, agentId: Long, state: TypingState): TypingState =
            removeTypingState(repository, agentId, state)

        @JvmStatic
        fun typingTextAction(repository: TypingRepositoryImpl, agentId: Long, text: String, action: StateRepository.Action): Any {
            action.transform(TypingTextCallback(repository, agentId, text, 1))
            action.doAfter { repository.scheduleExpiry(agentId) }
            return Unit
        }

        /**
         * Setting text also marks the agent as typing, so with these functions a text never exists
         * for an agent outside agentIds.
         */
        @JvmStatic
        fun typingTextState(repository: TypingRepositoryImpl, agentId: Long, text: String, state: TypingState): TypingState =
            state.copy(agentIds = state.agentIds + agentId, texts = state.texts + (agentId to text))

        @JvmStatic
        fun f(action: StateRepository.Action) {
            action.transform(ActionDispatcher(18))
        }

        @JvmStatic
        fun h(state: TypingState): TypingState = TypingState()
    }
}
