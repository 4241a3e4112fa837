package app

import app.cards.ActionType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.Single
import kotlinx.coroutines.Dispatchers
import java.io.IOException

/**
 * Small pieces SessionManager hands to its requests. Kinds 6 and 7 give the task label a request
 * without an ActionType is counted under (6: the mobile API, 7: the remote-user connector); kind 8
 * the dispatcher that runs session work one task at a time.
 */
class ViewMode(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        6 -> "API"
        7 -> "REMOTE_USER"
        else -> Dispatchers.IO.limitedParallelism(1)
    }
}

/**
 * One session request: counted busy while it runs (beginTask/finishTask), [call] applied to the
 * connector [shard], its result (Unit for none) or error handed to the Single.
 */
class SessionRequest(
    private val name: ActionType?,
    private val manager: SessionManager,
    private val remote: () -> Any?,
    private val call: (Any?) -> Any?,
    private val shard: Any?
) : SingleOnSubscribe<Any?> {

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val label = name?.name ?: remote()?.toString()
        manager.beginTask(label)
        try {
            val result = call(shard) ?: Unit
            emitter.onSuccess(result)
        } catch (t: Throwable) {
            // A dropped subscriber gets nothing; RxJava would otherwise route the error to the
            // global handler.
            if (!emitter.isDisposed) emitter.onError(t)
        } finally {
            manager.finishTask(label)
        }
    }
}

/**
 * Attempt [attempt] to authorize the session again after [error] (SessionManager.retryAuthorize):
 * the stored credentials are sent once more; another I/O failure backs off 300 ms per attempt
 * and tries the next attempt.
 */
class RetryLambda(private val attempt: Int, private val kind: Int, private val manager: SessionManager) : SingleOnSubscribe<Any?> {

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        try {
            val result = manager.authenticateCredential(manager.application, null).blockingGet()
            emitter.onSuccess(result ?: Unit)
        } catch (e: Throwable) {
            val cause = (e as? RuntimeException)?.cause ?: e
            if (cause is IOException) {
                Thread.sleep(300L * attempt + 100L)
                val next: Single<Any?> = manager.retryAuthorize(attempt + 1, cause)
                try {
                    emitter.onSuccess(next.blockingGet() ?: Unit)
                } catch (t: Throwable) {
                    if (!emitter.isDisposed) emitter.onError(t)
                }
            } else if (!emitter.isDisposed) {
                emitter.onError(cause)
            }
        }
    }
}
