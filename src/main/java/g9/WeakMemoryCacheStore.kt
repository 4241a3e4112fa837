package g9

import android.graphics.Bitmap

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** The weak memory cache's store: [d] puts an entry of [size] bytes. */
abstract class g_2 {
    abstract fun d(request: p8.a_2, bitmap: Bitmap?, map: Map<Any?, Any?>?, size: Int)
}
