package l9

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** An image request: [j] its memory cache policy. */
interface i_2 {
    val j: CachePolicy
}

/** A cache policy: [d] whether writes are allowed. */
interface CachePolicy {
    val d: Boolean
}

/** The options of a request. */
interface q_2

/** A successful result. */
class s_2(
    val image: Any?,
    val request: i_2,
    val dataSource: Any?,
    val memoryCacheKey: g9.a_2?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
)
