/*
 * Builds a MeasureResult through MeasureScope.layout, taking placement as a plain function instead
 * of a receiver lambda.
 */
package measure

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

object MeasureScopes {
    /** scope.layout(width, height) { placement(this) } */
    @JvmStatic
    fun layout(scope: MeasureScope, width: Int, height: Int, placement: (Placeable.PlacementScope) -> Unit): MeasureResult =
        scope.layout(width, height) { placement(this) }

    /**
     * LazyDensity is itself a MeasureScope, so this call resolves to the overload above.
     */
    @JvmStatic
    fun layout(scope: lazy.LazyMeasureScope, width: Int, height: Int, placement: (Placeable.PlacementScope) -> Unit): MeasureResult =
        layout(scope.density, width, height, placement)
}
