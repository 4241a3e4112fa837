package app.ui2

import androidx.compose.runtime.MutableFloatState

/** The per-frame block of a toast's swipe-back animation: the dismiss offset follows the animated value. */
class ToastSwipeDismissLambda1(val dismissState: MutableFloatState, val kind: Int) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        dismissState.floatValue = value
    }
}
