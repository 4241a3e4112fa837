@file:Suppress("ClassName")

package q3

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path

// Named only by the uncalled case 14 of androidx.lifecycle.e1_2 (a line graph drawn into a draw
// scope: the fill path built from the points, then stroked when a stroke style is given).

/** The draw scope. */
interface d_2 {
    /** The drawing area's size, packed. */
    fun h(): Long

    /** Draws [path] with the brush, alpha, stroke and blend mode. */
    fun H(path: Path, brush: Brush, alpha: Float, style: h_2, blendMode: BlendMode)

    /** [value] dp in pixels. */
    fun c0(value: Float): Float
}

/** A stroke: its width, miter, cap and join (mask marks the defaults left out). */
class h_2(val width: Float, val miter: Float, val cap: Int, val join: Int, val mask: Int)
