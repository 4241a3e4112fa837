package app.detailcard

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The small coroutine bodies of ChangeContinuation, typed as a suspend lambda so that callers can
 * hand it to withContext or an upload callback directly; kind picks the body (2 posts
 * MessageCalcPayableCount, 3 and 15..17 do nothing).
 */
class SuspendActionLambda(val arity: Int, val kind: Int, completion: Continuation<*>?) : suspend (Any?) -> Any? {
    constructor(arity: Int, kind: Int) : this(arity, kind, null)

    override suspend fun invoke(p1: Any?): Any? =
        suspendCoroutineUninterceptedOrReturn { c -> ChangeContinuation(arity, kind, null).invoke(p1, c) }

    /** Runs the body with a scope over the caller's context. */
    suspend fun run(): Any? = invoke(CoroutineScope(coroutineContext))
}
