/*
 * Holds the suspended state of owner.execute: each resumption stores the result in input and calls
 * execute again with this frame, which also carries pending, semaphore and label between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.functions

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

class SuspendContinuation(
    val owner: AppContinuation,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var input: Any? = null
    var pending: Any? = null
    var semaphore: Semaphore? = null
    var label = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw result value, as the suspend function expects it.
        input = result.value
        // The sign bit marks the frame as resumed before execute runs.
        label = label or Int.MIN_VALUE
        return owner.execute(this)
    }
}
