package app.border

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

/** A button's border: foundation's BorderStroke. */
typealias ButtonBorder = BorderStroke

/** BorderStroke(width.dp, brush), the width given as a raw dp float. */
fun ButtonBorder(width: Float, brush: Brush): BorderStroke = BorderStroke(Dp(width), brush)
