/*
 * Adapts pointer input to an ActionTarget: kind 0 reports a start position, and every other kind
 * reports drag deltas.
 */
package app.material

import androidx.compose.ui.geometry.Offset
import pointer.PointerChange
import pointer.PointerChanges

class PointerCallbackLambda(
    val target: ActionTarget,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects an Offset and reports its packed position to onStart.
                val position = (payload as Offset).packedValue
                target.onStart(position)
            }

            else -> {
                // The change is consumed only after onDrag has received its delta.
                val change = payload as PointerChange
                val delta = PointerChanges.positionDelta(change, false)
                target.onDrag(delta)
                change.consume()
            }
        }
    }
}
