/*
 * Suspending block that animates one of a SwitchThumbNode's two FloatAnimatables toward progress,
 * choosing the animation spec by whether the thumb is pressed.
 */
package app.ui4

import androidx.compose.material3.a_2
import animation.FloatAnimatable
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class ProgressSwitchCoroutine(
    val host: SwitchThumbNode,
    val progress: Float,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var host = host
        // Kind 0 drives the offset animatable, any other kind the size animatable.
        val animatable = when (kind) {
            0 -> host.offsetAnimatable
            else -> host.sizeAnimatable
        }
        // If the chosen animatable is null, the block returns at once without animating.
        if (animatable != null) {
            // Pressed selects a_2.f and released selects a_2.g, and the block suspends until
            // animateTo finishes.
            val spec = if (host.pressed) a_2.f else a_2.g
            suspendCoroutineUninterceptedOrReturn<Any?> {
                FloatAnimatable.animateTo(animatable, progress, spec, it, 12)
            }
        }
    }
}
