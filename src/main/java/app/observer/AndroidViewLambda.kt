/*
 * Computes values for a ComposeHostView, and kind picks the task. Kind 0 returns the window size
 * as a packed IntSize: it uses the bounds of the Activity behind the view's context, or the
 * configuration's screen size if there is none. Kind 1 reacts to a stored hover event. Any other
 * kind returns resolveState.
 */
package app.observer

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.os.SystemClock
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.unit.IntSize

internal class AndroidViewLambda(
    private val view: ComposeHostView,
    private val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val context = view.context
                var current = context
                var activity: Activity? = null
                // Unwraps ContextWrapper layers until an Activity turns up or a context that is
                // not a wrapper ends the search with activity still null.
                while (true) {
                    if (current is Activity) {
                        activity = current
                        break
                    }
                    if (current !is ContextWrapper) {
                        break
                    }
                    current = current.baseContext
                }
                if (activity != null) {
                    val sdk = Build.VERSION.SDK_INT
                    // The bounds helper depends on SDK level: one for 30 and up, one for 29, one
                    // for 28, and the legacy one below that.
                    val rect = (
                        if (sdk >= 30) WindowBoundsApi30.instance
                        else if (sdk >= 29) WindowBoundsFallback.api29
                        else if (sdk >= 28) WindowBoundsApi28.instance
                        else WindowBoundsFallback.legacy
                    ).bounds(activity)
                    val y0 = rect.width().toLong()
                    val height = rect.height()
                    // Packs width into the upper 32 bits and height into the lower 32, and the
                    // mask keeps a negative height from touching the width bits; e.g. 1080 by 2400
                    // gives (1080 shl 32) or 2400.
                    val ret = y0 shl 32
                    val y1 = height.toLong() and 4294967295L
                    return IntSize(ret or y1)
                } else {
                    // Fallback
                    val configuration = context.resources.configuration
                    val density = context.resources.displayMetrics.density
                    // Converts dp to pixels with rounding, e.g. 411 dp at density 2.625 is
                    // 1078.875, which rounds to 1079.
                    val y = Math.round(configuration.screenWidthDp * density).toLong()
                    val height2 = Math.round(configuration.screenHeightDp * density)
                    val ret = y shl 32
                    val y1 = height2.toLong() and 4294967295L
                    return IntSize(ret or y1)
                }
            }


            1 -> {
                val motionEvent = view.lastMotionEvent
                if (motionEvent != null) {
                    val actionMasked = motionEvent.actionMasked
                    // 7 = hover move, 9 = hover enter
                    if (actionMasked == 7 || actionMasked == 9) {
                        // Stores the event time and then posts pendingRunnable to the view's
                        // message queue instead of running it inline.
                        view.lastEventTime = SystemClock.uptimeMillis()
                        view.post(view.pendingRunnable)
                    }
                }
                return Unit
            }


            else -> {
                val focusAndDragResult = view.resolveState()
                return focusAndDragResult
            }
        }
    }
}
