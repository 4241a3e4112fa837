package p8

import android.graphics.Bitmap

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A memory cache value. */
interface b_2

/** The weak memory cache: [f] gets an entry, [i] puts one. */
interface g_2 {
    fun f(request: a_2): b_2?
    fun i(request: a_2, bitmap: Bitmap?, map: Map<Any?, Any?>?)
}
