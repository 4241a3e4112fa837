package chart

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush

/** Named only by the uncalled case 14 of androidx.lifecycle.e1_2: how a graph's line is stroked. */
interface StrokeStyle {
    val brush: Brush
    val alpha: Float
    val width: Float
    val blendMode: BlendMode
}
