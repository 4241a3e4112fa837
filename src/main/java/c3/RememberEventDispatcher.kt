@file:Suppress("ClassName")

package c3

// The copied remember-event dispatcher (CallbackFunction kind 18), declared with only the members it uses.

/** The values to tell that they were abandoned. */
interface AbandonSet {
    fun c(value: Any?)
}

/** The dispatcher of remember events: [f] the abandoning set, [h] the tracked values (made on first use), [d] records a forgotten value. */
interface y_2 {
    val f: AbandonSet
    var h: p1.q0_2?
    fun d(value: Any?)
}
