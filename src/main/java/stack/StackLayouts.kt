package stack

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import ui.AlignmentSpec

// Named only by the uncalled case 14 of app.ui2.KeyPredicate (a stacked lazy layout's measure).

interface StackItems {
    fun indices(): List<*>
    val isHidden: Function1<Any?, Any?>
}

interface StackHeights {
    val heightsState: MutableState<Any?>
}

interface StackOffset {
    fun offset(heights: StackHeights, reversed: Boolean, lastIndex: Int): Float
}

object StackLayouts {
    @JvmStatic
    external fun isReversed(alignment: AlignmentSpec?): Boolean
}

/** Places the stacked items; how cannot be known from the case, so it places nothing. */
class StackPlacer(
    val placeables: List<Any?>, val reversed: Boolean, val height: Int, val bottom: Int, val top: Int, val start: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = Unit
}
