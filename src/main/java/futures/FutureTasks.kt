/*
 * Turns futures into callbacks and wrappers: AggregateTask routes a future's value or failure to a
 * callback, ImmediateFailedFuture is done from the start with an error, and
 * nonCancellationPropagating gives a view whose cancel releases its own listeners but leaves the
 * wrapped future running.
 */
package futures

import listenable.ListenableResult
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

// CameraX's Futures helpers (not served) under the names app.actions.MultiTaskRunnable uses.

/** Futures' callback listener: hands [future]'s outcome to [callback] (kind 0). */
class AggregateTask(private val kind: Int, private val future: ListenableResult, private val callback: m0.c_2) : Runnable {
    override fun run() {
        // An ExecutionException is unwrapped so u sees its cause, or the wrapper when the cause is
        // null; other runtime failures, cancellation included, go to u as they are, and return
        // skips onSuccess.
        val value = try {
            future.get()
        } catch (e: ExecutionException) {
            callback.u(e.cause ?: e)
            return
        } catch (e: RuntimeException) {
            callback.u(e)
            return
        }
        callback.onSuccess(value)
    }
}

/** A future failed from the start with [error]. */
class ImmediateFailedFuture(private val error: Throwable, private val kind: Int) : ListenableResult {
    /**
     * Already done, so a listener runs at once on its executor.
     */
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)
    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = false
    override fun isCancelled(): Boolean = false
    override fun isDone(): Boolean = true
    /**
     * Both get overloads throw at once and never wait on a timeout.
     */
    override fun get(): Any? = throw ExecutionException(error)
    override fun get(timeout: Long, unit: TimeUnit): Any? = throw ExecutionException(error)
}

object FutureChains {
    /** [future] seen through a view whose cancel does not reach it. */
    @JvmStatic
    fun nonCancellationPropagating(future: ListenableResult): ListenableResult = object : ListenableResult by future {
        @Volatile private var cancelled = false
        private val pending = ArrayList<Pair<Runnable, Executor>>()
        override fun addListener(listener: Runnable, executor: Executor) {
            val fired = AtomicBoolean()
            // The flag lets each listener run at most once, since cancel and the wrapped future
            // may both run it.
            val once = Runnable { if (fired.compareAndSet(false, true)) listener.run() }
            // Checked under the lock cancel takes; once cancelled, the listener runs immediately
            // instead of queueing.
            val registered = synchronized(this) { if (!cancelled) pending.add(once to executor) else false }
            if (registered) future.addListener(once, executor) else executor.execute(once)
        }
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
            synchronized(this) {
                // Fails if the wrapped future finished or the view was already cancelled; the
                // wrapped future is never cancelled.
                if (future.isDone || cancelled) return false
                cancelled = true
            }
            for ((l, e) in pending) e.execute(l)
            return true
        }
        override fun get(): Any? {
            if (cancelled) throw CancellationException()
            return future.get()
        }
        override fun get(timeout: Long, unit: TimeUnit): Any? {
            if (cancelled) throw CancellationException()
            return future.get(timeout, unit)
        }
        override fun isCancelled(): Boolean = cancelled
        override fun isDone(): Boolean = cancelled || future.isDone
    }
}
