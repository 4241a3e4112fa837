// The coroutine base classes used here are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption point for emit. The state fields hold values kept across suspension, and the emitted
 * value is passed as null on re-entry.
 */
class EmitContinuation2(
    private val owner: SwitchingFlowCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var flags = 0
    var state1: Any? = null
    var state2: Any? = null
    var state3: Any? = null
    var state4: Any? = null
    var state5: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Marks the owner's state machine as being resumed.
        flags = flags or Integer.MIN_VALUE
        // Returns COROUTINE_SUSPENDED if emit suspends again.
        return owner.emit(null, this)
    }
}
