package app.toast

import e4.x0_2
import e4.y0_2

internal class ToastLayoutPlacement(
    private val items: ArrayList<y0_2>,
    private val reverseLayout: Boolean,
    private val containerSize: Int,
    private val spacing: Int,
    private val startPosition: Int,
    private val crossAxisPosition: Int
) : (x0_2) -> Unit {

    override fun invoke(scope: x0_2) {
        val size = items.size

        for (i in 0 until size) {

            val placeable = items[i]
            // Each item's offset comes only from its own size, never from i.
            val offset = if (reverseLayout) {
                val childSize = placeable.d

                // In reverse layout the item's far edge sits spacing before the container end;
                // e.g. 800 - 100 - 16 = 684.
                containerSize - childSize - spacing
            } else {
                startPosition
            }

            x0_2.e(
                scope,
                placeable,
                crossAxisPosition,
                offset
            )
        }
    }
}
