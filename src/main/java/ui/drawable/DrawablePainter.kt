/*
 * Adapts an Android Drawable to the Painter API. It exposes the drawable's intrinsic size as
 * observable state, maps alpha, colour filter and layout direction onto the drawable, and sizes
 * each draw to the draw scope. onRemembered attaches the callback from the lazy handler, makes the
 * drawable visible and starts animation; onForgotten and onAbandoned undo all three. Redraws come
 * from invalidationCount, which onDraw reads and the kind-0 DrawableCallbackDelegate increments.
 */
package ui.drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import app.dispatch.TaskDispatcher
import app.formui.SizeUtils
import drawing.DrawScope
import geometry.PackedSize
import graphics.CanvasUtils
import graphics.ColorFilterHolder
import kotlin.math.roundToInt
import layout.LayoutDirection
import painter.Painter
import runtime.ComposeUtils
import runtime.SizedPainter

class DrawablePainter(
    val drawable: Drawable
) : Painter(), SizedPainter {
    /**
     * This has no meaning beyond being read during drawing, so that each change forces a new
     * frame.
     */
    val invalidationCount = ComposeUtils.observableState(0)

    /**
     * A negative intrinsic dimension, as Drawable reports when it has none, makes the whole size
     * unspecified.
     */
    val intrinsicSize = ComposeUtils.observableState(
        PackedSize(
            if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
                SizeUtils.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
            } else {
                // Packed NaN width and height: the size is unspecified
                9205357640488583168L
            }
        )
    )

    init {
        // Bounds start at the intrinsic size only when it is known; otherwise they stay unset
        // until onDraw sets them.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun getIntrinsicSizePacked(): Long {
        return intrinsicSize.value.packed
    }

    override fun applyAlpha(alpha: Float): Boolean {
        // For example, 0.5 becomes 128 after rounding, and an out-of-range 1.2 (306) is clamped to
        // 255.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilterHolder?): Boolean {
        // A null holder clears any filter.
        drawable.colorFilter = colorFilter?.filter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection) {
        drawable.setLayoutDirection(
            when (layoutDirection.ordinal) {
                0 -> android.util.LayoutDirection.LTR
                1 -> android.util.LayoutDirection.RTL
                else -> throw NoWhenBranchMatchedException()
            }
        )
    }

    override fun onDraw(drawScope: DrawScope) {
        val canvas = drawScope.drawContext.canvas
        // This read alone subscribes the draw to the counter.
        invalidationCount.value

        try {
            canvas.save()

            if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
                // Scale through the canvas instead of resizing the drawable's bounds
                canvas.scale(
                    PackedSize.widthOf(drawScope.packedSize) / PackedSize.widthOf(getIntrinsicSizePacked()),
                    PackedSize.heightOf(drawScope.packedSize) / PackedSize.heightOf(getIntrinsicSizePacked())
                )
            } else {
                // The bounds are recomputed on every draw from the rounded scope size, so 99.6
                // becomes 100.
                drawable.setBounds(
                    0,
                    0,
                    PackedSize.widthOf(drawScope.packedSize).roundToInt(),
                    PackedSize.heightOf(drawScope.packedSize).roundToInt()
                )
            }

            drawable.draw(CanvasUtils.asAndroidCanvas(canvas))
        } finally {
            // restore runs in finally so the save stays balanced and the scale cannot leak, even
            // if drawing throws.
            canvas.restore()
        }
    }

    override fun onRemembered() {
        // The lazy handler creates the callback on the first onRemembered and reuses it
        // afterwards. Its value must be a Drawable.Callback or the cast throws.
        drawable.callback = handler.value as Drawable.Callback

        // The second argument restarts any visibility-driven animation from its beginning.
        drawable.setVisible(true, true)

        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onForgotten() {
        if (drawable is Animatable) {
            drawable.stop()
        }

        drawable.setVisible(false, false)

        // Clearing the callback stops the drawable from reaching this painter's redraw counter
        // once it is no longer in use.
        drawable.callback = null
    }

    override fun onAbandoned() {
        // An abandoned painter gets the same teardown as a forgotten one.
        onForgotten()
    }

    val handler: Lazy<Any?> = lazy(TaskDispatcher(this, 3))
}
