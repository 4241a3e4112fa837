package locals

import androidx.compose.runtime.staticCompositionLocalOf
import placement.RowPlacement

/** The placement composeWeightedRow takes when its caller gives none; null until a screen provides one. */
val LocalRowPlacement = staticCompositionLocalOf<RowPlacement?> { null }
