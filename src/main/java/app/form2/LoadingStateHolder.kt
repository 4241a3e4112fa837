/*
 * Holds a loading flag as a StateFlow and a one-slot event stream as a SharedFlow, with suspend
 * helpers to set, clear and await the flag.
 */
package app.form2

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

abstract class LoadingStateHolder {
  val loadingState = MutableStateFlow(value = false)
  val loading: StateFlow<Boolean> = loadingState.asStateFlow()

  /**
   * Replay 1 with DROP_OLDEST means emit never suspends and late collectors get only the latest
   * event.
   */
  val events = MutableSharedFlow<Any?>(
    replay = 0x1,
    extraBufferCapacity = 0x0,
    onBufferOverflow = BufferOverflow.DROP_OLDEST
  )
  val eventFlow: SharedFlow<Any?> = events.asSharedFlow()

  /**
   * The null event goes out before the flag clears, so callers released by awaitLoading find it
   * already replayed.
   */
  suspend fun finishLoading() {
    events.emit(null)
    loadingState.emit(false)
  }

  suspend fun setLoading(value: Boolean) {
    loadingState.emit(value)
  }

  companion object {
    /** Suspends until [holder] is not loading (returns at once when it is not). */
    suspend fun awaitLoading(holder: LoadingStateHolder) {
      holder.loading.first { !it }
    }
  }
}
