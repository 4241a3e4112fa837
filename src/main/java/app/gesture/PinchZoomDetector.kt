/*
 * Holds pinch state (pointer count, spans, a reversal flag) in public fields set by other code,
 * and derives a scale factor from how the current span compares with the initial one.
 */
package app.gesture

import app.ui.GestureListenerAdapter
import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.card.WrappedCallback
import kotlin.math.abs

class PinchZoomDetector(
    context: Context,
    private val listener: WrappedCallback,
) {

    private val detector = GestureDetector(context, GestureListenerAdapter(this, 1))
    val minSpan = ViewConfiguration.get(context).scaledTouchSlop * 2

    var pointerCount = 0
    var reversed = false
    var touchX = 0f
    var touchY = 0f
    var currentSpan = 0f
    var initialSpan = 0f
    var prevSpan = 0f
    val spanEnabled = true
    val scaleEnabled = true
    var inProgress = false

    fun hasPointers() = pointerCount != 0

    /**
     * With pointers down, the result is 1 plus or minus half the relative span change. For initial
     * 200 and current 300 this gives 1.25, or 0.75 when reversed, and an initial span at or below
     * minSpan gives 1. With no pointers it returns the raw ratio 1.5, or 1 if initialSpan is 0.
     */
    fun getScaleFactor(): Float {
        return if (hasPointers()) {
            val scaleUp = (reversed && currentSpan < initialSpan) || (!reversed && currentSpan > initialSpan)
            val spanDiff = abs(1 - currentSpan / initialSpan) * .5f
            if (initialSpan <= minSpan) {
                1f
            } else if (scaleUp) {
                1f + spanDiff
            } else {
                1f - spanDiff
            }
        } else {
            if (initialSpan > 0) currentSpan / initialSpan else 1f
        }
    }
}
