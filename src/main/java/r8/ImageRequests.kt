package r8

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** An image request: [n] its memory cache policy. */
interface j_2 {
    val n: CachePolicy
}

/** A cache policy: [d] whether writes are allowed. */
interface CachePolicy {
    val d: Boolean
}

/** The options of a request. */
interface o_2

/** A successful result. */
class r_2(
    val drawable: Any?,
    val request: j_2,
    val dataSource: Any?,
    val memoryCacheKey: p8.a_2?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
)
