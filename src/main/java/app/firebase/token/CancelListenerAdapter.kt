package app.firebase.token

import kotlinx.coroutines.CancellableContinuation
import tb.c_2

// Cancels the waiting coroutine when the task gets cancelled.
class CancelListenerAdapter(val continuation: CancellableContinuation<*>) : c_2 {
    /**
     * The wait ends with cancellation rather than a value, so the caller gets a
     * CancellationException.
     */
    override fun g() {
        continuation.cancel()
    }
}
