package tj

import android.graphics.Point
import android.graphics.Rect

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A barcode's readings: raw value, corners, format, bounds, value type. */
interface f_2 {
    fun F(): String?
    fun L(): Array<Point>?
    fun getFormat(): Int
    fun p(): Rect?
    fun r(): Int
}
