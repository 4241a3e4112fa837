// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Suspend lambda that, when run, fails a waiting SafeContinuation with the stored exception.
 * invoke builds a fresh copy bound to the given completion and runs it at once with a success
 * Unit. invokeSuspend first rethrows any failure it was itself resumed with, then resumes the
 * continuation with Result.failure(failure) and returns Unit, so it never suspends.
 */
class ExceptionResumeLambda(
    private val continuation: SafeContinuation<Any?>,
    private val failure: Exception,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ExceptionResumeLambda(continuation, failure, completion as Continuation<Any?>)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as ExceptionResumeLambda)
            .invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        continuation.resumeWith(Result.failure(failure))
        return Unit
    }
}
