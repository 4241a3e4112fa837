/*
 * Computes a vertical pixel offset: y is (base - fraction) * widthPx rounded, with base 1 for
 * direction 0, -1 for direction 1 and 0 otherwise. The density argument is never read.
 */
package app.form3

import app.unit.DensityScope
import app.unit.PixelOffset
import kotlin.math.roundToInt

class OffsetLambda(
    val fraction: Float,
    val widthPx: Float,
    val direction: Int,
) : (DensityScope) -> PixelOffset {
    // The x part (high 32 bits) is always 0; only the y part is shifted.
    override fun invoke(density: DensityScope): PixelOffset {
        when (direction) {
            0 -> {
                // Example: fraction 0.25 and widthPx 100 give y = 75. Direction 1 gives -125, kept
                // as its low 32 bits.
                return PixelOffset((0L shl 32) or (((1 - fraction) * widthPx).roundToInt().toLong() and 4294967295L))
            }
            1 -> {
                return PixelOffset((0L shl 32) or (((-1 - fraction) * widthPx).roundToInt().toLong() and 4294967295L))
            }
            else -> {
                return PixelOffset((0L shl 32) or (((0 - fraction) * widthPx).roundToInt().toLong() and 4294967295L))
            }
        }
    }
}
