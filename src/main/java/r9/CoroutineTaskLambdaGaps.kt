package r9

// Named only by the uncalled cases 1 and 5 of app.flow.CoroutineTaskLambda (copies of an image loader's
// engine internals): only the members those cases name.

/** The loader's component callbacks. */
typealias b_2 = android.content.ComponentCallbacks
