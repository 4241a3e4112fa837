package app.ui4

import animation.FloatAnimatable
import kotlinx.coroutines.CoroutineScope

/** Animates [animatable] back to zero; both variants run the same animation. */
class AnimationCoroutine(
    @JvmField val animatable: FloatAnimatable,
    @JvmField val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            // The scope is never read; the animation runs in whichever coroutine invokes this.
            0 -> animatable.animateTo(0.0f)
            else -> animatable.animateTo(0.0f)
        }
    }
}
