package x8

import android.content.Context

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The event listener of a request. */
interface f_2

/** The image loader: its options [a] and its memory cache [c]. */
interface r_2 {
    val a: LoaderOptions
    fun c(): MemoryCache?
}

/** The loader's options: [a] the application context. */
interface LoaderOptions {
    val a: Context
}

/** The memory cache: [c] its lock, [a] the strong cache. */
interface MemoryCache {
    val c: Any
    val a: StrongCache
}

/** The strong memory cache. */
interface StrongCache {
    fun d(key: g9.a_2, image: d9.Image, extras: Map<String, Any>, size: Long)
}
