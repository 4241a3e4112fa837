package app.image2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import app.files.lifecycle.StartedObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until [this] lifecycle is at least [Lifecycle.State.STARTED].
 */
public suspend fun Lifecycle.awaitStarted() {
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) return

    // Slow path: suspend until started, then always detach the observer.
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            observer = StartedObserver(continuation, 1)
            addObserver(observer!!)
        }
    } finally {
        // The finally runs on normal resume and on cancellation, so the observer never stays
        // registered after this returns.
        observer?.let { removeObserver(it) }
    }
}
