package p8

import android.graphics.Bitmap

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** A memory cache key: [c] the key, [d] its extras. */
class a_2(val c: String, val d: Map<String, Any>)

/** The memory cache: [a] the strong cache. */
interface c_2 {
    val a: StrongCache
}

/** The strong memory cache. */
interface StrongCache {
    fun i(key: a_2, bitmap: Bitmap, extras: Map<String, Any>)
}
