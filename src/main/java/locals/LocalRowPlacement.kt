package locals

import androidx.compose.runtime.staticCompositionLocalOf
import placement.RowPlacement

/** The placement composeWeightedRow takes when its caller gives none; null unless provided. */
val LocalRowPlacement = staticCompositionLocalOf<RowPlacement?> { null }
