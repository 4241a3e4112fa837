/*
 * Holds the paused state of SwitchingFlowCollector.emit: four saved slots, a label and the last
 * result, so that emit can carry on from where it stopped once it is resumed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import app.flow.SwitchingFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val collector: SwitchingFlowCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    var savedS: Any? = null
    var savedV: Any? = null
    var savedW: Any? = null
    var savedE: Any? = null

    var label: Int = 0
    var result: Any? = null

    // Stores the result and flags the label as resumed before re-entering emit
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the lower bits keep the state number;
        // label 1, for example, becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
