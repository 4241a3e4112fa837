/*
 * Provides a minimal settable future. getFuture hands the new future to a resolver as its
 * Completer and keeps the resolver's return value as a tag that appears in cancellation and
 * timeout messages. The future completes once, through set, setException or cancel, all of which
 * go through finish. A latch marks completion and wakes blocked get calls, and listeners queued
 * before completion then run on their executors.
 */
package threading

import completion.Completer
import listenable.ListenableResult
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** CallbackToFutureAdapter (concurrent-futures is not on the class path). */
object FutureAdapter {

    /** Hands a future's completer to [attachCompleter]; its result is the future's tag. */
    fun interface Resolver {
        fun attachCompleter(completer: Completer): Any?
    }

    /** A future completed through the completer [resolver] is given. */
    @JvmStatic
    fun getFuture(resolver: Resolver): ListenableResult {
        val future = SettableResult()
        try {
            // If the resolver throws, the future fails with that exception instead of getFuture
            // throwing.
            future.tag = resolver.attachCompleter(future)
        } catch (e: Exception) {
            future.setException(e)
        }
        return future
    }

    private class SettableResult : ListenableResult, Completer {
        var tag: Any? = null
        private val done = CountDownLatch(1)
        private val listeners = ArrayList<Pair<Runnable, Executor>>()
        @Volatile private var value: Any? = null
        @Volatile private var failure: Throwable? = null
        @Volatile private var cancelled = false

        /**
         * The first completion wins: once the latch reaches zero, every later call returns false
         * and leaves the stored outcome alone.
         */
        private fun finish(block: () -> Unit): Boolean {
            val toRun: List<Pair<Runnable, Executor>>
            synchronized(this) {
                if (done.count == 0L) return false
                block()
                done.countDown()
                toRun = ArrayList(listeners)
                listeners.clear()
            }
            // Listeners are dispatched only after the lock is released, so their executors never
            // run while the monitor is held.
            toRun.forEach { (listener, executor) -> executor.execute(listener) }
            return true
        }

        override fun set(value: Any?): Boolean = finish { this.value = value }
        override fun setException(t: Throwable): Boolean = finish { failure = t }
        override fun cancel(mayInterruptIfRunning: Boolean): Boolean = finish { cancelled = true }
        override fun isCancelled(): Boolean = cancelled
        override fun isDone(): Boolean = done.count == 0L

        override fun addListener(listener: Runnable, executor: Executor) {
            synchronized(this) {
                if (done.count != 0L) {
                    listeners.add(listener to executor)
                    return
                }
            }
            // A listener added after completion is dispatched at once.
            executor.execute(listener)
        }

        private fun result(): Any? {
            // Cancellation is checked first. A stored failure is rethrown as its cause inside an
            // ExecutionException.
            if (cancelled) throw CancellationException("Cancelled: $tag")
            failure?.let { throw ExecutionException(it) }
            return value
        }

        override fun get(): Any? {
            done.await()
            return result()
        }

        override fun get(timeout: Long, unit: TimeUnit): Any? {
            if (!done.await(timeout, unit)) throw TimeoutException("Future $tag")
            return result()
        }
    }
}
