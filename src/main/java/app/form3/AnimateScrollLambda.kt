/*
 * Suspend block that drives one of two animations on stage, chosen by variant. Variant 0 animates
 * a float Animatable. Any other variant packs both floats into one long and passes it, with the B2
 * member of a v1.y1_2, to a_2.a.
 */
package app.form3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.a_2
import kotlinx.coroutines.CoroutineScope

class AnimateScrollLambda(
    val stage: Any,
    val initialValue: Float,
    val targetValue: Float,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                val s = stage as Animatable<Float, AnimationVector1D>
                val f = initialValue
                // initialValue is the animateTo target here. targetValue goes only into the spec
                // built by s1.d_2.j alongside 0.5F.
                val spec = s1.d_2.j(0.5F, targetValue, null, 4)
                s.animateTo(f, spec)
            }
            else -> {
                val flingState = (stage as v1.y1_2).B2
                // Both floats packed into one long: first in the high bits, second in the low bits.
                val l = (initialValue.toRawBits().toLong() shl 32) or (targetValue.toRawBits().toLong() and 0xFFFFFFFFL)
                a_2.a(flingState, l)
            }
        }
    }
}
