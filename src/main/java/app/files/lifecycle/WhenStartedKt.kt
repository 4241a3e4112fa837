package app.files.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the lifecycle's state is at least [STARTED][Lifecycle.State.STARTED].
 *
 * The observer added while waiting is removed again once the wait ends, also when it fails.
 */
suspend fun Lifecycle.whenStarted() {
    // Already started returns at once without adding an observer.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val startedObserver = ContinuationObserver(continuation, 0)
            // Captured outside the block so the finally can remove it after resuming, cancelling
            // or failing.
            observer = startedObserver
            addObserver(startedObserver)
        }
    } finally {
        // Null when the block never ran.
        observer?.let { removeObserver(it) }
    }
}
