/*
 * Base for a context that evaluates path positions into a CancelPolicy and runs continuation
 * actions against its marker; state starts at -2 and result starts at null.
 */
package app.tree

import androidx.room.y_2
import constraint.Constraints
import markdown.MarkdownOption
import position.PathPosition

abstract class ActionContext(val constraints: Constraints, val marker: y_2) {
    var state = -2
    var result: CancelPolicy? = null

    abstract fun evaluate(pos: PathPosition, constraints: Constraints): CancelPolicy

    abstract fun accepts(pos: PathPosition): Boolean

    /**
     * DEFAULT is run as DONE. The action always runs, and the result is true for every action
     * except NOTHING.
     */
    fun applyAction(action: CalcContinuation2): Boolean {
        val resolved = if (action == CalcContinuation2.DEFAULT) CalcContinuation2.DONE else action
        resolved.run(marker, getTrace())
        return CalcContinuation2.NOTHING != resolved
    }

    abstract fun getTrace(): MarkdownOption
    abstract fun measure(pos: PathPosition): Int

    abstract val isFinished: Boolean

}
