package http

// Retrofit's call types under the names app.actions.MultiTaskRunnable's copied callback cases use.

/** A call. */
interface HttpCall {
    fun isCanceled(): Boolean

    /** Runs the call and gives its response. */
    fun execute(): Any?
}

/** A call's response. */
interface HttpResponse

/** The call that runs its callbacks on an executor, over [delegate]. */
class ExecutorCall(@JvmField val delegate: HttpCall)

/** Told a call's response or failure. */
interface ResponseCallback {
    fun onResponse(call: ExecutorCall, response: HttpResponse?)
    fun onFailure(call: ExecutorCall, t: Throwable?)
}
