/*
 * Pairs continuation actions for a node's children and itself with an event continuation, and
 * offers three shared presets.
 */
package app.tree

class CancelPolicy(
    val childrenAction: CalcContinuation2,
    val selfAction: CalcContinuation2,
    val eventAction: ChangeContinuation
) {

    companion object {
        val PROPAGATE_ALL = CancelPolicy(
            CalcContinuation2.NOTHING, CalcContinuation2.NOTHING, ChangeContinuation.PROPAGATE
        )
        val CANCEL_ALL = CancelPolicy(
            CalcContinuation2.NOTHING, CalcContinuation2.NOTHING, ChangeContinuation.CANCEL
        )
        /**
         * This is the only preset whose actions are not NOTHING: children use DEFAULT, which
         * ActionContext.applyAction runs as DONE, and self uses DONE.
         */
        val DEFAULT_PROPAGATE = CancelPolicy(
            CalcContinuation2.DEFAULT, CalcContinuation2.DONE, ChangeContinuation.PROPAGATE
        )
    }
}
