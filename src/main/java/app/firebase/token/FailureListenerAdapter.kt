package app.firebase.token

import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnFailureListener

// Cancels the waiting coroutine when the task fails.
class FailureListenerAdapter(val continuation: CancellableContinuation<*>) : OnFailureListener {
    /**
     * The exception is passed on as the cause, so callers can tell a failure from a cancellation.
     */
    override fun onFailure(exception: Exception) {
        continuation.cancel(exception)
    }
}
