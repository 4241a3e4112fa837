package app.placement

import androidx.compose.ui.layout.Placeable

/** The placement of a layout with no children: places nothing. */
class EmptyPlacement(val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = Unit
}
