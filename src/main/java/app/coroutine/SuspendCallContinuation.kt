@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutine

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that resumes the suspending HttpPageLoader.load call.
internal class SuspendCallContinuation(
    val owner: HttpPageLoader,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var arg1: Any? = null
    var arg2: Any? = null

    /**
     * Store the resume value and set label's sign bit, then re-enter load with this continuation.
     * COROUTINE_SUSPENDED and any other result pass through unchanged; resumeWith wraps the value.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        val outcome = owner.load(null, null, this)
        if (outcome === COROUTINE_SUSPENDED) return outcome
        return outcome
    }

}
