package app.util2

/**
 * How long a cache keeps its entries: a [app.cache.TimedCache] lets them expire, the Default
 * policy ([DefaultFontFamily]) keeps them until they are removed or cleared.
 */
abstract class CachePolicy(kind: Int = 0) {
    companion object {
        /** The Default policy: entries never expire. */
        @JvmStatic
        val DefaultFontFamily: CachePolicy
            get() = app.cache.DefaultFontFamily.INSTANCE
    }
}
