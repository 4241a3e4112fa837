/*
 * Placement lambda that places every item at x = crossAxisPosition with one y rule. With
 * reverseLayout, y is containerSize minus the item's height minus spacing; otherwise it is
 * startPosition. The y value does not depend on the item's index.
 */
package app.toast

import androidx.compose.ui.layout.Placeable

internal class ToastLayoutPlacement(
    private val items: ArrayList<Placeable>,
    private val reverseLayout: Boolean,
    private val containerSize: Int,
    private val spacing: Int,
    private val startPosition: Int,
    private val crossAxisPosition: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        val size = items.size

        for (i in 0 until size) {

            val placeable = items[i]
            val offset = if (reverseLayout) {
                val childSize = placeable.height

                // E.g. containerSize 500, height 80 and spacing 16 give y 404.
                containerSize - childSize - spacing
            } else {
                startPosition
            }

            with(scope) {
                placeable.place(
                    crossAxisPosition,
                    offset
                )
            }
        }
    }
}
