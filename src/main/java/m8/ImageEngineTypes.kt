package m8

import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.drawable.Drawable
import java.lang.ref.WeakReference

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The engine interceptor of kind 5. */
interface h_2 {
    val b: SystemCallbacks
    val d: MemoryCacheService

    companion object {
        /** Runs the request through the engine; the copy's body is not part of the app. */
        @JvmStatic
        suspend fun b(interceptor: h_2, request: r8.j_2, data: Any?, options: r8.o_2, listener: i8.c_2): Any =
            throw UnsupportedOperationException("image engine internals are not part of the app")
    }
}

/** The loader's system callbacks: the weak loader [c] and the registered context [d]. */
interface SystemCallbacks : ComponentCallbacks2 {
    val c: WeakReference<*>
    var d: Context?
    fun b()
}

/** Where the memory cache is reached: [d] is the image loader. */
interface MemoryCacheService {
    val d: Any?
}

/** An engine result: drawable [a], sampled flag [b], data source [c], disk cache key [d]. */
interface a_2 {
    val a: Drawable
    val b: Boolean
    val c: Any?
    val d: String?
}
