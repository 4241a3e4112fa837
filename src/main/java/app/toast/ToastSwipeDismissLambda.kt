/*
 * On swipe release, uses fling velocity and swipe distance to decide whether to call onDismiss.
 * Otherwise it animates dismissState back to 0 over durationMillis.
 */
package app.toast

import app.ui2.ToastSwipeDismissLambda1
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import u2.f1_2
import u2.g1_2

internal class ToastSwipeDismissLambda(
    private val durationMillis: Int,
    private val onDismiss: () -> Unit,
    private val dismissState: f1_2,
    private val dismissAnchors: g1_2
) {
    suspend operator fun invoke(velocity: Float) {
        // Faster flings need less distance: with intValue 300, velocity 700 needs 60, velocity 400
        // needs 100, velocity 150 needs 150, and any velocity dismisses past 240.
        val shouldDismiss = when {
            velocity > 600f && dismissState.floatValue >= dismissAnchors.intValue / 5f -> true
            velocity > 300f && dismissState.floatValue >= dismissAnchors.intValue / 3f -> true
            velocity > 100f && dismissState.floatValue >= dismissAnchors.intValue / 2f -> true
            // Swipe is already 80% there
            dismissState.floatValue > dismissAnchors.intValue * 0.8f -> true
            else -> false
        }
        if (shouldDismiss) onDismiss() else {
            animate(
                dismissState.floatValue,
                0f,
                animationSpec = tween(durationMillis),
                block = ToastSwipeDismissLambda1(dismissState, 21)
            )
        }
    }
}
