/*
 * Runs one of three one-shot coroutine bodies that pass a step number to b2.i0_2.f on the shared
 * label object. invoke always builds a fresh StepManager through create and starts that copy, so
 * the instance it is called on serves only as a template. The step field of the copy records
 * whether its body is starting or resuming after f suspended. Kinds 1 and 2 read the current
 * number from label.d.b.h() and drop any IllegalArgumentException, while kind 0 lets every failure
 * through.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.form2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Calls b2.i0_2.f on [label] with 0 (kind 0), the current value plus one (kind 1)
 * or the current value minus one (other kinds).
 */
class StepManager(
    @JvmField val kind: Int,
    @JvmField val label: b2.i0_2,
    continuation: Continuation<*>?,
) : SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * 0 means the body has not run yet, and 1 means it has called f; any other value makes
     * invokeSuspend throw.
     */
    @JvmField
    var step: Int = 0

    /**
     * value is ignored; the copy keeps kind and label but starts at step 0 with the given
     * completion.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> StepManager(0, label, completion) as Continuation<Unit>
            1 -> StepManager(1, label, completion) as Continuation<Unit>
            else -> StepManager(2, label, completion) as Continuation<Unit>
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<*>
        return when (kind) {
            0 -> (create(scope, continuation) as StepManager).invokeSuspend(Result.success(Unit))
            1 -> (create(scope, continuation) as StepManager).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as StepManager).invokeSuspend(Result.success(Unit))
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                when (step) {
                    0 -> {
                        result.getOrThrow()
                        // step is set before f is called, so a later resume enters the step-1
                        // branch instead of calling f again.
                        step = 1
                        if (b2.i0_2.f(label, 0, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                when (step) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val state = label
                            // If h() returns 3, f is asked for 4; in the last kind the same 3
                            // gives 2, and no bound is checked here.
                            val nextStep = state.d.b.h() + 1
                            step = 1
                            if (b2.i0_2.f(state, nextStep, this) === suspended) {
                                return suspended
                            }
                        } catch (exception: IllegalArgumentException) {
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (exception: IllegalArgumentException) {
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
            else -> {
                val suspended = COROUTINE_SUSPENDED
                when (step) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val state = label
                            val previousStep = state.d.b.h() - 1
                            step = 1
                            if (b2.i0_2.f(state, previousStep, this) === suspended) {
                                return suspended
                            }
                        } catch (exception: IllegalArgumentException) {
                        }
                    }
                    1 -> try {
                        result.getOrThrow()
                    } catch (exception: IllegalArgumentException) {
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                Unit
            }
        }
    }
}
