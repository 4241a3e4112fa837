@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.detailcard

import compat.CompatBridge
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of [CompatBridge.awaitResult]: keeps the result it was resumed with and the label.
 */
class ResumeState(val owner: CompatBridge, impl: Continuation<Any?>?) :
    ContinuationImpl(impl) {
    var result: Any? = null
    var label = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this call as a resume, so awaitResult continues from the stored label
        // instead of starting over.
        label = label or Int.MIN_VALUE

        return owner.awaitResult(this)
    }

}
