package measure

import androidx.compose.ui.layout.MeasurePolicy

/** A layout with no children: it takes the smallest size its constraints allow (its modifiers size it). */
val EmptyMeasurePolicy = MeasurePolicy { _, constraints ->
    layout(constraints.minWidth, constraints.minHeight) {}
}
