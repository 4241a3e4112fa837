package fb

import android.graphics.Bitmap

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** Bitmaps: [f] is a bitmap's allocation size in bytes (0 without one). */
object a_2 {
    @JvmStatic
    fun f(bitmap: Bitmap?): Int = bitmap?.allocationByteCount ?: 0
}
