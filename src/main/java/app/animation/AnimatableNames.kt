package app.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector2D

// Compose's Animatable of an Offset under the names FormFlowCollector case 2 (a copy of the
// magnifier's position animation, uncalled) uses.

typealias FloatAnimatable<T> = Animatable<T, AnimationVector2D>

/** Animates to [target], with [spec] when one is given. */
suspend fun <T> Animatable<T, AnimationVector2D>.set(target: T, spec: AnimationSpec<T>?) {
    if (spec != null) animateTo(target, spec) else animateTo(target)
}
