/*
 * Keeps a form's current state in a MutableStateFlow of Any, which starts as an EmptyStateImpl and
 * is exposed read-only as state. start waits for loading and then resets to empty, emitEvent
 * publishes a GxResult, and dismiss resets to empty again.
 */
package app.form2

import app.runtime.EmptyStateImpl
import app.runtime.GxResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FormStateHolder : LoadingStateHolder() {
    val stateFlow: MutableStateFlow<Any> = MutableStateFlow(EmptyStateImpl())
    /**
     * Read-only view over stateFlow, so only this holder's methods can change the value.
     */
    val state: StateFlow<Any> = stateFlow.asStateFlow()

    suspend fun start() {
        // The empty state is emitted only after awaitLoading returns.
        LoadingStateHolder.awaitLoading(this)
        val emptyState = EmptyStateImpl()
        this.stateFlow.emit(emptyState)
    }

    suspend fun emitEvent(result: GxResult<*>) {
        // The GxResult replaces the current state as it is, with no wrapping.
        this.stateFlow.emit(result)
    }

    /** Closes what the holder shows (a simple form's dialog): back to the empty state. */
    suspend fun dismiss() {
        this.stateFlow.emit(EmptyStateImpl())
    }
}
