/*
 * Lets one two-argument function reference stand in for two different callables, chosen by the
 * kind field. Kind 0 reads its arguments as a Composer and a changed-flags number and re-runs the
 * receiver ComposableLambda. Any other kind reads them as an Offset and a continuation, and
 * launches a GestureNodeAction on the receiver GestureNode's coroutine scope.
 */
package app.compose.lambda

import runtime.*
import androidx.compose.ui.geometry.Offset
import gestures.GestureNode
import gestures.GestureNodeAction
import androidx.compose.runtime.Composer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.AdaptedFunctionReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.internal.ComposableLambda

class ComposerFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?>, SuspendFunction {

    /**
     * Both branches return Unit at once. In the gesture branch, launch does not wait, so this
     * returns before the action runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val c = p1 as Composer
                val i = (p2 as Number).toInt()
                (receiver as ComposableLambda).invokeWithoutArgs(i, c)
                return kotlin.Unit
            }
            else -> {
                // The action is given the Offset's packed long form, not the Offset object.
                val packed = (p1 as Offset).packed
                val continuation = p2 as Continuation<*>
                val instance = receiver as GestureNode
                instance.scopeHolder.coroutineScope().launch(block = GestureNodeAction(instance, packed, null, 2) as suspend CoroutineScope.() -> Unit)
                return kotlin.Unit
            }
        }
    }
}
