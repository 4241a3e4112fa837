/*
 * Routes RxJava errors to a global handler and falls back to the current thread's
 * uncaught-exception handler. It also resolves Scheduler callables and adapts back-press handling
 * to a lambda. onError reads errorHandler once per call, so a handler swapped in from another
 * thread affects only later calls.
 */
package app.util2

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.lifecycle.LifecycleOwner
import app.callback.DispatchingCallback
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.Scheduler
import java.util.concurrent.Callable

/** RxJava's global error hook: MobileApplication sets [errorHandler] before anything runs. */
object RxPlugins {
/**
 * Volatile, so a handler set on one thread is seen by onError on every other thread.
 */
@Volatile
@JvmField
var errorHandler: DispatchingCallback? = null

/**
 * A null result or a non-Scheduler value fails inside the try, so every failure leaves through
 * ExceptionHelper.wrapOrThrow.
 */
@JvmStatic
fun callScheduler(callable: Callable<*>): Scheduler =
    try {
        val result = callable.call()
        ObjectHelper.requireNonNull(result, "Scheduler Callable result can't be null")
        result as Scheduler
    } catch (t: Throwable) {
        throw ExceptionHelper.wrapOrThrow(t)
    }

/**
 * Passes [error] to the global error handler, or to the current thread's
 * uncaught exception handler when none is set or the handler fails.
 */
@JvmStatic
fun onError(error: Throwable?): Unit {
    val f = errorHandler

    var e = error
    if (e == null) {
        e = NullPointerException(
            "onError called with null. Null values are generally not allowed in 2.x operators and sources."
        )
    } else {
        // Errors outside these five types are wrapped. An IOException, for instance, reaches the
        // handler inside an UndeliverableException.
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
            ex.printStackTrace()
            val ct = Thread.currentThread()
            ct.uncaughtExceptionHandler.uncaughtException(ct, ex)
        }
    }

    e.printStackTrace()
    val ct = Thread.currentThread()
    ct.uncaughtExceptionHandler.uncaughtException(ct, e)
}

}

fun OnBackPressedDispatcher.addBackPressedCallback(
    owner: LifecycleOwner?,
    onBackPressed: (OnBackPressedCallback) -> Unit
) {
    // The callback is passed as the lambda's receiver, so onBackPressed can act on the callback
    // itself.
    addCallback(owner) { onBackPressed(this) }
}
