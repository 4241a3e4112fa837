/*
 * Holds one outcome, success or failure, that is set once and can be awaited by any caller; with
 * replay of 1, callers that start awaiting after completion still get it at once.
 */
package app.checkout.form

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

class ResultFlow {

    private val flow = MutableSharedFlow<Result<Any?>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST
    )

    private var completed = false

    suspend fun awaitFirst(): Result<Any?> {
        return flow.first()
    }

    fun succeed(result: Any?) {
        // A second succeed or fail throws, so the stored value is always the first outcome.
        if (completed) throw IllegalStateException("Flow is already completed")
        completed = true
        flow.tryEmit(Result.success(result))
    }

    fun fail(error: Throwable) {
        if (completed) throw IllegalStateException("Flow is already completed")
        completed = true
        flow.tryEmit(Result.failure<Any?>(error))
    }
}
