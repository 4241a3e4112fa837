package lazy

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.Placeable

/** Named only by the uncalled case 14 of app.ui2.KeyPredicate: a lazy layout's measure scope. */
interface LazyMeasureScope {
    /** The scope's density and layout direction. */
    val density: LazyDensity

    /** The placeables of the item at [index], measured with the packed [constraints]. */
    fun measure(index: Int, constraints: Long): List<Placeable>
}

/** The measure scope seen as a density: dp rounded to whole pixels. */
interface LazyDensity : MeasureScope

fun LazyDensity.roundToPx(dp: Dp): Int = with(this as MeasureScope) { dp.roundToPx() }
