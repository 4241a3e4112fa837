/*
 * Holds the state of a suspended CalcContinuation2 call; each resume stores the result, sets the
 * sign bit of flags while keeping its other bits, and passes this object back into owner.execute.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.dispatch

import kotlin.Result
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.sync.Semaphore

class SemaphoreContinuation(
        val owner: CalcContinuation2,
        impl: ContinuationImpl?
) : ContinuationImpl(impl) {
    var semaphore: Semaphore? = null
    var label: Int = 0
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.flags = this.flags or Int.MIN_VALUE
        return this.owner.execute(this)
    }
}
