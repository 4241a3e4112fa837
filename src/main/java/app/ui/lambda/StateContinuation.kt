/*
 * Holds the saved locals, the last result and a label for a suspending call to i0_2.b. When
 * resumed, invokeSuspend records the result and re-enters state.b, passing this object so that the
 * call can continue from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambda

import app.ui.lambda.i0_2
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.SuspendLambda
import androidx.compose.foundation.MutatePriority

internal class StateContinuation(val state: i0_2, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    var savedState: i0_2? = null
    var savedPriority: MutatePriority? = null
    var savedBlock: SuspendLambda? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption.
        this.label = this.label or Int.MIN_VALUE
        return state.b(null, null, this)
    }
}
