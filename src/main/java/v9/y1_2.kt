package v9

import android.content.Context

/**
 * ImageLoader.Builder: [b] the request defaults, [c] the memory cache, [d] the components, [e] the
 * disk cache, [f] the extras; [d] builds the loader.
 */
class y1_2(@JvmField val context: Context) {
    @JvmField var b: Any? = l9.g_2()
    @JvmField var c: Lazy<*>? = null
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: Any? = x8.h_2()

    fun d(): x8.l = Loader(context, b, c, d, e, f)

    private class Loader(
        val context: Context,
        val defaults: Any?,
        val memoryCache: Lazy<*>?,
        val components: Any?,
        val diskCache: Any?,
        val extras: Any?,
    ) : x8.l
}
