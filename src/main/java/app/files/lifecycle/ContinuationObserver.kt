package app.files.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * The observer Lifecycle.whenStarted waits with (kind 0: the state STARTED): resumes the waiting
 * coroutine once the lifecycle is at least started, and cancels it when the lifecycle is destroyed
 * first.
 */
class ContinuationObserver(
    private val continuation: CancellableContinuation<Unit>,
    private val kind: Int,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (!continuation.isActive) return
        when {
            source.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) -> continuation.resume(Unit)
            event == Lifecycle.Event.ON_DESTROY -> continuation.cancel()
        }
    }
}
