/*
 * Helpers for JSON-RPC code: finding a JsonRpcException in a cause chain, turning a typed response
 * into a plain Result, and mapping elements through a transform. pmap builds and shuts down its
 * own fixed pool on each call, ppmap borrows the caller's executor, and smap runs suspend
 * transforms one after another.
 */
package ru.sellenex.jsonrpc

import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object JsonRpcExt {

    /**
     * Checks the receiver first, then follows causes recursively, returning the first
     * JsonRpcException found or null when the chain runs out.
     */
    fun Throwable.jsonRpcException(): JsonRpcException? =
        when {
            this is JsonRpcException -> this
            this.cause != null -> this.cause?.jsonRpcException()
            else -> null
        }

    // a failed call wins over a response error, which wins over the response result
    fun Result<JsonRpcResponseTyped<*>>.toResult(): Result<Any?> {
        // The error is turned into a failure through its exception(); with neither an error nor a
        // result the chain ends in success(null).
        val errorResult = getOrNull()?.error?.let { Result.failure<Any?>(it.exception()) }
        val successResult = getOrNull()?.result?.let { Result.success<Any?>(it) }
        return exceptionOrNull()?.let { Result.failure<Any?>(it) }
            ?: errorResult
            ?: successResult
            ?: Result.success(null)
    }

    /**
     * Leaves two processors free only when more than two exist: 8 gives 6, 3 gives 1, and 2 stays
     * 2.
     */
    val maxThreadForWork: Int get() = Runtime.getRuntime().availableProcessors().let { if (it > 2) it - 2 else it }

    /**
     * Input that is not a Collection is counted as 10, so the single-element shortcut only applies
     * to collections; empty input gets a one-thread pool and yields an empty list.
     */
    fun <T, R> Iterable<T>.pmap(
        maxSizeForWork: Int = maxThreadForWork,
        transform: (T) -> R
    ): List<R> =
        (if (this is Collection) this.size else 10).let { size ->
            if (size == 1)
                arrayListOf(transform(this.first()))
            else {
                // Threads are the smaller of the limit and the size, at least 1: a limit of 6 with
                // 3 elements gives 3.
                val exec = Executors.newFixedThreadPool(minOf(maxSizeForWork, size).coerceAtLeast(1))
                val futures = map {
                    exec.submit(Callable { transform(it) })
                }
                // Shutdown lets the queued tasks finish while accepting no new ones, and the
                // caller then blocks up to an hour.
                exec.shutdown()
                exec.awaitTermination(1, TimeUnit.HOURS)
                // Collects the results of finished tasks in input order once the pool is done.
                futures.filter { it.isDone }.map { it.get() }
            }
        }

    fun <T, R> Iterable<T>.ppmap(exec: ExecutorService, transform: (T) -> R): List<R> {
        val result = Collections.synchronizedList(ArrayList<R>((if (this is Collection) this.size else 10)))
        forEach {
            // Each task is awaited before the next is submitted, so transforms run one at a time
            // in input order; a wait over a minute throws TimeoutException.
            result.add(exec.submit(Callable { transform(it) }).get(1, TimeUnit.MINUTES))
        }
        return ArrayList(result)
    }

    fun <T, R> Array<T>.ppmap(exec: ExecutorService, transform: (T) -> R): List<R> {
        val result = Collections.synchronizedList(ArrayList<R>(this.size))
        this.forEach {
            result.add(exec.submit(Callable { transform(it) }).get(1, TimeUnit.MINUTES))
        }
        return ArrayList(result)
    }

    /**
     * Transforms run sequentially in array order, each starting on the calling thread under
     * Unconfined; an empty array gives an empty list.
     */
    suspend fun <T, R> Array<T>.smap(transform: suspend (T) -> R): List<R> =
        this.size.let { size ->
            if (size == 1)
                arrayListOf(transform(this.first()))
            else {
                val result = Collections.synchronizedList(ArrayList<R>(size))
                forEach {
                    withContext(Dispatchers.Unconfined) {
                        result.add(transform(it))
                    }
                }
                ArrayList(result)
            }
        }

    /**
     * Uses the real array size, so an empty array also gets a one-thread pool.
     */
    fun <T, R> Array<T>.pmap(
        maxSizeForWork: Int = maxThreadForWork,
        transform: (T) -> R
    ): List<R> =
        this.size.let { size ->
            if (size == 1)
                arrayListOf(transform(this.first()))
            else {
                val exec = Executors.newFixedThreadPool(minOf(maxSizeForWork, size).coerceAtLeast(1))
                val futures = map {
                    exec.submit(Callable { transform(it) })
                }
                exec.shutdown()
                exec.awaitTermination(1, TimeUnit.HOURS)
                futures.filter { it.isDone }.map { it.get() }
            }
        }

}
