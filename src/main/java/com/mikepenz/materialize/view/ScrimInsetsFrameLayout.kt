package com.mikepenz.materialize.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.FrameLayout

/**
 * Materialize's ScrimInsetsFrameLayout (not served): draws [c], its inset foreground, over the
 * window insets kept in [d].
 */
open class ScrimInsetsFrameLayout(context: Context) : FrameLayout(context) {
    @JvmField var d: Rect? = null
    @JvmField var c: Drawable? = null
}
