// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Suspend lambda that waits for the first element of one of the repository's flows and hands it to
 * a SafeContinuation. invokeSuspend is a two-state machine. In state 0 it wraps a flow chosen by
 * variant, stores the target in pending, sets state to 1 and starts first() with itself as the
 * continuation. If first() suspends, the later resume re-enters in state 1 and takes the element
 * from result. Both paths end by resuming the target with that element.
 */
class FlowFirstLambda(
    private val resumer: SafeContinuation<Any?>,
    private val repository: CameraFragment,
    completion: Continuation<Any?>?,
    private val variant: Int
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    var pending: SafeContinuation<Any?>? = null
    var state = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FlowFirstLambda(resumer, repository, completion as Continuation<Any?>, variant)

    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as FlowFirstLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val continuation: SafeContinuation<Any?>
        val firstValue: Any?
        if (state != 0) {
            if (state != 1) {
                // Any state other than 0 or 1 means the lambda was resumed without ever having
                // been started through invoke.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // pending is read here because on resumption the local from the first pass no longer
            // exists; only fields survive suspension.
            continuation = pending!!
            firstValue = result.getOrThrow()
        } else {
            result.getOrThrow()
            val source: Flow<Any?> = when (variant) {
                0 -> StateResultFlow(repository.photoFlow, 0)
                1 -> StateResultFlow(repository.documentFlow, 1)
                // Variants 2 and 3 both read permissionFlow and differ only in the number passed
                // to StateResultFlow; any variant above 3 acts like 3.
                2 -> StateResultFlow(repository.permissionFlow, 2)
                else -> StateResultFlow(repository.permissionFlow, 3)
            }
            continuation = resumer
            pending = continuation
            // state is set before first() starts, so a resume that arrives during or after that
            // call takes the state 1 branch.
            state = 1
            // Waits for the first element; this lambda is resumed with it when it arrives later.
            val awaitFirst: suspend Flow<Any?>.() -> Any? = { first() }
            val value = awaitFirst.startCoroutineUninterceptedOrReturn(source, this)
            if (value === suspended) {
                return suspended
            }
            firstValue = value
        }
        // The first element is itself a Result that completes the waiting continuation.
        continuation.resumeWith(firstValue as Result<Any?>)
        return Unit
    }
}
