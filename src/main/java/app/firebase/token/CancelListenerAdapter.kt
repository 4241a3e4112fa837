package app.firebase.token

import kotlinx.coroutines.CancellableContinuation
import com.google.android.gms.tasks.OnCanceledListener

// Cancels the waiting coroutine when the task gets cancelled.
class CancelListenerAdapter(val continuation: CancellableContinuation<*>) : OnCanceledListener {
    /**
     * The wait ends with cancellation rather than a value, so the caller gets a
     * CancellationException.
     */
    override fun onCanceled() {
        continuation.cancel()
    }
}
