/*
 * Continuation frame for AbonentServiceState.isTemplateAllowed. Its parent is taken as a
 * ContinuationImpl directly, so no cast is needed, and savedState is typed as AbonentPaymentForm.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package valridor

import kotlin.coroutines.jvm.internal.ContinuationImpl

class ReadyContinuation(
    private val owner: AbonentServiceState,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {

    var label: Int = 0
    var result: Any? = null
    var savedA: Any? = null
    var savedState: AbonentPaymentForm? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return owner.isTemplateAllowed(this)
    }
}
