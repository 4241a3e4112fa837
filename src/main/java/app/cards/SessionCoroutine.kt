/*
 * Runs one of three suspend jobs chosen by mode. The payload types depend on the mode and are only
 * cast, so a mismatched payload throws ClassCastException. Mode 0 emits loading, then a wrapped
 * result, to a session flow. Mode 1 handles a Command for form messaging. Any other mode runs a
 * message-state action on the main thread.
 */
package app.cards

import androidx.lifecycle.r_2
import events.Command
import events.MessageIdle
import events.MessageRequested
import events.RecalculateEvent
import events.UnknownEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.util2.wrapResult as toViewState
import app.form2.FormMessaging as IAsyncEvents
import ru.sellenex.android.app.ui.HostFragmentActivity
import app.runtime.Loading
import app.button.MessageStateChange

class SessionCoroutine(
    private val mode: Int,
    private val payload1: Any,
    private val payload2: Any
) {
suspend fun invokeSuspend() {
    when (mode) {
        0 -> {
            val value = payload1 as Pair<*, (suspend () -> Any?)>
            // If no flow is stored under the key, both emits are skipped and the block never runs,
            // because a safe call does not evaluate its arguments.
            val sessionFlow = NetworkStatus.sessions[value.first] as MutableStateFlow<Any?>?
            sessionFlow?.emit(Loading(null))
            sessionFlow?.emit(toViewState(runCatching { value.second() }))
        }
        1 -> {
            payload1 as IAsyncEvents
            val action = payload2 as Command

            when (action) {
                is RecalculateEvent -> payload1.recalcEvents.emit(action)
                MessageIdle -> {}
                // A failed fetch is dropped. A successful batch is appended to a copy of the
                // current list, and that new list is emitted rather than the old one being
                // mutated.
                MessageRequested -> with(payload1.network) {
                    messages.let { fetcher ->
                        runCatching { fetcher.getMessages() }
                            .getOrNull()
                            ?.let { result ->
                                payload1.messagesState.value.toMutableList()
                                    .apply { addAll(result) }.toList()
                                    .let { newList -> payload1.messagesState.emit(newList) }
                            }
                    }
                }
                is UnknownEvent -> {}
            }
        }
        else -> {
            val fragm = payload1 as HostFragmentActivity
            val stateData = payload2 as MessageStateChange

            // Work on the main thread for this message state, supplied by a shared lambda class.
            @Suppress("UNCHECKED_CAST")
            val action = r_2(stateData, fragm, null, 23) as suspend CoroutineScope.() -> Unit

            // The lock is held for the whole main-thread action, so other holders of stateMutex
            // wait until it finishes.
            fragm.stateMutex.withLock {
                withContext(Dispatchers.Main, action)
            }
        }
    }
}
}
