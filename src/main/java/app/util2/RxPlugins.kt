package app.util2

import app.backpress.CallbackOwner
import app.backpress.Dispatcher
import app.backpress.LambdaCallback
import app.callback.DispatchingCallback
import app.rx.exceptions.CompositeException
import app.rx.exceptions.OnErrorNotImplementedException
import app.rx.exceptions.UndeliverableException
import app.rx.functions.NullChecks
import app.rx.util.ExceptionUtils
import io.reactivex.Scheduler
import java.util.concurrent.Callable

@Volatile
@JvmField
var errorHandler: DispatchingCallback? = null

fun callScheduler(callable: Callable<*>): Scheduler =
    try {
        val result = callable.call()
        // A null Scheduler is rejected, and that failure goes through the catch like any other.
        NullChecks.requireNonNull(result, "Scheduler Callable result can't be null")
        result as Scheduler
    } catch (t: Throwable) {
        throw ExceptionUtils.wrapOrThrow(t)
    }

/**
 * Passes [error] to the global error handler, or to the current thread's
 * uncaught exception handler when none is set or the handler fails.
 */
fun onError(error: Throwable?): Unit {
    // Read once so that a concurrent change to the volatile handler cannot swap it between the
    // check and the call.
    val f = errorHandler

    var e = error
    if (e == null) {
        e = NullPointerException(
            "onError called with null. Null values are generally not allowed in 2.x operators and sources."
        )
    } else {
        // These types pass through unwrapped; anything else is wrapped in UndeliverableException.
        if (e !is OnErrorNotImplementedException && e !is IllegalStateException &&
            e !is NullPointerException && e !is IllegalArgumentException &&
            e !is CompositeException
        ) {
            e = UndeliverableException(e)
        }
    }

    if (f != null) {
        try {
            f.accept(e)
            return
        } catch (ex: Throwable) {
            // If the handler itself throws, its exception is reported, and then execution falls
            // through so that e is reported too.
            ex.printStackTrace()
            val ct = Thread.currentThread()
            ct.uncaughtExceptionHandler.uncaughtException(ct, ex)
        }
    }

    e.printStackTrace()
    val ct = Thread.currentThread()
    ct.uncaughtExceptionHandler.uncaughtException(ct, e)
}

fun Dispatcher.addBackPressedCallback(
    owner: CallbackOwner?,
    onBackPressed: (LambdaCallback) -> Unit
) {
    addCallback(owner, LambdaCallback(onBackPressed))
}
