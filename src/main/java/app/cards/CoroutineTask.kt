package app.cards

import app.SessionManager
import com.telrotec.mobile.MobileApplication
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Coroutine bodies the application and its SessionManager start; [kind] picks the body:
 * 0 (MobileApplication.onCreate) reads the app version once, so the session has it at hand;
 * 1 (SessionManager.loadAsync) runs the call with the session's API clients and hands its Result
 * to the result callback;
 * 4 (SessionManager.runOnIo) runs the block with the session's API clients as a named session task
 * (begin and finish broadcast) and returns its Result.
 */
class CoroutineTask<T>(
    private val owner: Any,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> T {

    constructor(
        manager: SessionManager,
        call: (Any?) -> Unit,
        res: (Any?) -> Unit,
        continuation: Continuation<*>?,
    ) : this(manager, call, res, 1)

    constructor(
        manager: SessionManager,
        label: String,
        block: suspend (Any?) -> Any?,
        continuation: Continuation<*>?,
        kind: Int,
    ) : this(manager, label, block, kind)

    suspend fun launch(): T = coroutineScope { invoke(this) }

    companion object {
        /** The application's start-up task (kind 0). */
        operator fun invoke(application: MobileApplication, continuation: Continuation<*>?): CoroutineTask<Any?> =
            CoroutineTask(application, null, null, 0)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): T = when (kind) {
        0 -> {
            val application = owner as MobileApplication
            application.session.repository.loadAppVersion(application) as T
        }
        1 -> {
            val call = first as (Any?) -> Unit
            val res = second as (Any?) -> Unit
            val manager = owner as SessionManager
            res(runCatching { call(manager.buildRemoteUser()) })
            Unit as T
        }
        else -> {
            val manager = owner as SessionManager
            val label = first as String
            val block = second as suspend (Any?) -> Any?
            manager.beginTask(label)
            try {
                runCatching { block(manager.buildRemoteUser()) } as T
            } finally {
                manager.finishTask(label)
            }
        }
    }
}
