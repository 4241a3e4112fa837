/*
 * Implements Drawable.Callback in one of two ways, chosen by kind. Kind 0 drives a
 * DrawablePainter: an invalidation bumps the painter's observable counter and refreshes its
 * intrinsic size, and scheduling goes through the shared main handler. Any other kind forwards all
 * three calls to a ListenerHolder.
 */
package ui.drawable

import android.graphics.drawable.Drawable
import app.formui.SizeUtils
import geometry.PackedSize
import listeners.ListenerHolder

class DrawableCallbackDelegate(
    val target: Any,
    val kind: Int,
) : Drawable.Callback {
    override fun invalidateDrawable(who: Drawable) {
        when (kind) {
            0 -> {
                val painter = this.target as DrawablePainter
                // onDraw reads this counter, so incrementing it triggers a redraw. The size is
                // read again so that a changed intrinsic size reaches layout.
                painter.invalidationCount.value = painter.invalidationCount.value + 1
                val drawable = painter.drawable
                painter.intrinsicSize.value = PackedSize(
                    if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                        SizeUtils.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
                    } else {
                        // Packed NaN width and height: the size is unspecified
                        9205357640488583168L
                    }
                )
            }
            else -> (this.target as ListenerHolder).invalidateSelf()
        }
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, timeMillis: Long) {
        when (kind) {
            // Drawable scheduling times use the uptime clock, which is the same clock
            // Handler.postAtTime expects.
            0 -> FormComposables.mainHandler.value.postAtTime(what, timeMillis)
            else -> (this.target as ListenerHolder).scheduleSelf(what, timeMillis)
        }
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        when (kind) {
            0 -> FormComposables.mainHandler.value.removeCallbacks(what)
            else -> (this.target as ListenerHolder).unscheduleSelf(what)
        }
    }
}
