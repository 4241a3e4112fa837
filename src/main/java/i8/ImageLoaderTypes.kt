package i8

import android.content.Context

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The event listener of a request. */
interface c_2

/** The image loader: its context [a] and its lazily made memory cache [c]. */
interface h_2 {
    val a: Context
    val c: Lazy<*>
}
