package app.util2

import android.graphics.Point

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A scanned barcode's data: raw value [d], corners [s], format [c], value type [v]. */
abstract class rh {
    abstract val d: String?
    abstract val s: Array<Point>?
    abstract val c: Int
    abstract val v: Int
}
