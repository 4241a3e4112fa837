package g0

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The interceptor chain: [d] whether the placeholder came from the memory cache. */
interface j1_2 {
    val d: Boolean
}
