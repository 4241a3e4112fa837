/*
 * Suspend lambda with an empty body. invoke builds a fresh instance through create and runs it,
 * which returns Unit at once without suspending; getOrThrow still rethrows if the instance is
 * resumed with a failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.form

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function1

/**
 * arity goes to SuspendLambda as given, but create always builds the copy with 1.
 */
class UnitSuspendLambda(arity: Int, completion: Continuation<Any?>?) : SuspendLambda(arity, completion), Function1<Continuation<Any?>, Any?> {
    override fun invoke(completion: Continuation<Any?>): Any? =
        (create(completion) as UnitSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutine_suspended = COROUTINE_SUSPENDED
        result.getOrThrow()
        return Unit
    }

    override fun create(completion: Continuation<*>): Continuation<Unit> =
        UnitSuspendLambda(1, completion as Continuation<Any?>)
}
