@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.ui2

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.CoroutineContext

// kotlinx.coroutines' private lambdas that the uncalled case 11 of UiCallbacks names by its R8 name.

internal object KotlinxLambdas {
    /**
     * SafeCollector's context check (checkContext's fold): counts the emission context's elements
     * that are the collector's own; a foreign element other than the Job gives Int.MIN_VALUE. The
     * Job is counted when the collector has one.
     */
    fun a(collector: SafeCollector<*>, count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = collector.collectContext[key]
        if (key !== Job) {
            return if (element !== collectElement) Int.MIN_VALUE else count + 1
        }
        return if (collectElement == null) count else count + 1
    }
}

/**
 * kotlinx.coroutines' private lambdas that the uncalled cases 6 to 8 of SwitchLambda name by their
 * R8 names, each with kotlinx's body.
 */
internal object CoroutineLambdas {
    /** resume(value, onCancellation)'s adapter: hands the cause to onCancellation. */
    fun a(onCancellation: Function1<Throwable, Unit>, cause: Throwable?, value: Any?, context: kotlin.coroutines.CoroutineContext?) {
        onCancellation(cause!!)
    }

    /** MutexImpl's select cancellation: the owner's lock is released. */
    fun c(mutex: kotlinx.coroutines.sync.MutexImpl, select: kotlinx.coroutines.selects.SelectInstance<*>?, owner: Any?, ignored: Any?): Function3<Throwable, Unit, kotlin.coroutines.CoroutineContext, Unit> =
        { _, _, _ -> mutex.unlock(owner) }

    /** The semaphore's onCancellationRelease: a permit is released. */
    fun release(semaphore: kotlinx.coroutines.sync.SemaphoreAndMutexImpl, cause: Throwable?, value: Unit?, context: kotlin.coroutines.CoroutineContext?) {
        semaphore.release()
    }
}
