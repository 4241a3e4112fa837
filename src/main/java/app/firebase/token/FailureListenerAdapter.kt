package app.firebase.token

import kotlinx.coroutines.CancellableContinuation
import tb.e_2

// Cancels the waiting coroutine when the task fails.
class FailureListenerAdapter(val continuation: CancellableContinuation<*>) : e_2 {
    /**
     * The exception is dropped, so callers can't tell a failure from a cancellation.
     */
    override fun p(exception: Exception) {
        continuation.cancel()
    }
}
