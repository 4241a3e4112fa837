/*
 * Continuation frame for AbonentServiceState.calc. It keeps the resumed result and then calls calc
 * with two null arguments and itself, returning calc's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package valridor

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
class CalcContinuation(
    private val owner: AbonentServiceState,
    continuation: Continuation<*>?
) : ContinuationImpl(continuation as? Continuation<Any?>) {

    var label: Int = 0
    var result: Any? = null
    var savedA: Any? = null
    var savedB: Any? = null
    var savedC: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label flags the frame before calc is re-entered, and the lower
        // bits keep their value.
        this.label = this.label or Int.MIN_VALUE
        return owner.calc(null, null, this)
    }
}
