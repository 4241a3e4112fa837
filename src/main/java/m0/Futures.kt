package m0

import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

// CameraX's futures helpers (not served), as app.actions.TypedWrapper's copied cases use them.

/** FutureCallback: [onSuccess] with the result, [u] with the failure. */
interface c_2 {
    fun onSuccess(value: Any?)
    fun u(t: Throwable)
}

/** A CameraX callback type with no members of its own called here. */
interface a_2

/** Futures: [d] is immediateFuture. */
object l {
    @JvmStatic
    fun d(value: Any?): ld.a_2 = ImmediateFuture(value)
}

/** A future completed with [value] from the start; listeners run at once on their executor. */
private class ImmediateFuture(private val value: Any?) : ld.a_2 {
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false
    override fun isCancelled(): Boolean = false
    override fun isDone(): Boolean = true
    override fun get(): Any? = value
    override fun get(timeout: Long, unit: TimeUnit): Any? = value
}
