package app.barcode

import okhttp3.Call

/** A cancellation handler; kind 3 cancels the OkHttp call [target] when the waiting coroutine is cancelled. */
class CancelAction(private val target: Any?, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            3 -> (target as Call).cancel()
        }
    }
}
