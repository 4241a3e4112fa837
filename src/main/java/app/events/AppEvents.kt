package app.events

import app.runtime.GxResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * App-wide outcome events: app.flow.CancelEmitter reports a cancellation as Failure on [events];
 * CameraUsageActivity reads [state] when it closes (not started: it reports the cancellation).
 */
object AppEvents {
    @JvmField
    val events = MutableSharedFlow<GxResult<*>>(extraBufferCapacity = 16)

    @JvmField
    val state = MutableStateFlow<GxResult<*>>(GxResult.Initial())
}
