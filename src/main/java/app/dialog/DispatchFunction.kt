/*
 * Chooses the action by kind: 0 installs the input as a continuation's click listener, 1 emits a
 * streaming signal, and any other kind hands the input to a ResultMapper.
 */
package app.dialog

import app.function.ValueFunction
import app.ui4.ResultMapper

/**
 * Applies one of several actions to [target], selected by [kind].
 */
class DispatchFunction(
    @JvmField val target: Any?,

    @JvmField val kind: Int,
) : ValueFunction {
    /**
     * Kinds 0 and 1 always return null; only the fallback returns a value, which is the mapper's
     * result.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        0 -> {
            val u = target as AppContinuation
            val opt = input as ActionClickListener?
            u.actionListener = opt
            u.refresh()
            u.setCallback(null)
            null
        }
        1 -> {
            val fn = target as ChangeContinuation
            val v = input as Void?
            fn.emit(ActionContinuation.STREAMING)
            null
        }
        else -> {
            (target as ResultMapper).invoke(input)
        }
    }
}
