package app.material

import geometry.PackedOffset
import pointer.PointerChange
import pointer.PointerChanges

class PointerCallbackLambda(
    val target: ActionTarget,
    val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a PackedOffset and reports its packed position to onStart.
                val position = (payload as PackedOffset).packedValue
                target.onStart(position)
            }

            else -> {
                val change = payload as PointerChange
                val delta = PointerChanges.positionDelta(change, false)
                target.onDrag(delta)
                // The change is consumed after onDrag, so later handlers see it as already used.
                change.consume()
            }
        }
    }
}
