/*
 * Adapts a captured State into a one-argument function chosen by switchCase: case 2 reads the
 * argument as a Density and returns a packed pixel offset, and every other case reads it as a
 * GraphicsLayerScope and copies the numeric value into its alpha.
 */
package app.ui4

import graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.State
import unit.Density
import unit.Dp
import unit.PxOffset

/** Applies [state] as layer alpha, or for case 2 as a horizontal pixel offset. */
class AnimatedValueLambda(
    @JvmField val state: State<*>,
    @JvmField val switchCase: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Each cast throws ClassCastException if the argument or state.value does not match the
     * branch's expected type.
     */
    override fun invoke(target: Any?): Any? {
        return when (switchCase) {
            0 -> {
                (target as GraphicsLayerScope).setAlpha((state.value as Number).toFloat())
                Unit
            }
            1 -> {
                (target as GraphicsLayerScope).setAlpha((state.value as Number).toFloat())
                Unit
            }
            2 -> {
                // x in the high 32 bits, y = 0 in the low 32 bits
                val packed = ((target as Density).roundToPx((state.value as Dp).value).toLong() shl 32) or
                    (0L and 0xffffffffL)
                // Example: if roundToPx returns 20, packed is 20 shl 32 = 85899345920, which reads
                // back as x 20 and y 0.
                PxOffset(packed)
            }
            3 -> {
                (target as GraphicsLayerScope).setAlpha((state.value as Number).toFloat())
                Unit
            }
            else -> {
                (target as GraphicsLayerScope).setAlpha((state.value as Number).toFloat())
                Unit
            }
        }
    }
}
