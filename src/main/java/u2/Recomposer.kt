@file:Suppress("ClassName")

package u2

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.StateFlow

// Compose runtime internals named only by the uncalled case 19 of app.ui2.UiCallbacks (the
// Recomposer's snapshot apply observer), declared with only the members it uses.

/** The Recomposer: [b] its lock, [t] its state, [g] the pending invalidations, v() the work continuation to resume. */
interface w1_2 {
    val b: Any
    val t: StateFlow<*>
    val g: InvalidationSet
    fun v(): Continuation<Unit>?
}

/** The Recomposer's pending snapshot invalidations: d adds one. */
interface InvalidationSet {
    fun d(element: Any?)
}
