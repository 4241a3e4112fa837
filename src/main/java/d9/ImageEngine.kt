package d9

import android.content.Context

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The engine interceptor of kind 1. */
interface g_2 {
    val b: SystemCallbacks
    val e: MemoryCacheService

    companion object {
        /** Runs the request through the engine; the copy's body is not part of the app. */
        @JvmStatic
        suspend fun b(interceptor: g_2, request: l9.i_2, data: Any?, options: l9.q_2, listener: x8.f_2): Any =
            throw UnsupportedOperationException("image engine internals are not part of the app")
    }
}

/** The loader's system callbacks: the weak loader [e], the registered context [v] and the callbacks [s]. */
interface SystemCallbacks {
    val e: Any?
    var v: Context?
    val s: Any?
    fun j()
}

/** Where the memory cache is reached: [d] is the image loader. */
interface MemoryCacheService {
    val d: Any?
}

/** An engine result: image [a], sampled flag [b], data source [c], disk cache key [d]. */
interface a_2 {
    val a: Image
    val b: Boolean
    val c: Any?
    val d: String?
}

/** An image: [c] whether it may be shared through the memory cache, [e] its size. */
interface Image {
    fun c(): Boolean
    fun e(): Long
}

/** The interceptor chain: [g] whether the placeholder came from the memory cache. */
interface k_2 {
    val g: Boolean
}
