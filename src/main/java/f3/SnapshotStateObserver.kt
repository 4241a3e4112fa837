@file:Suppress("ClassName")

package f3

import java.util.concurrent.atomic.AtomicReference

// Compose runtime internals named only by the uncalled cases 5, 19 and 20 of app.ui2.UiCallbacks
// (the snapshot apply observers), declared with only the members those cases use.

/** SnapshotStateObserver: [b] the pending change sets, b() drains them, [a] its change executor. */
interface v_2 {
    val b: AtomicReference<Any?>
    fun b(): Boolean
    val a: Function1<Any?, Any?>
}

/** A state object (StateObjectImpl): e(reader kind) tells whether it was read that way. */
interface z_2 {
    fun e(readerKind: Int): Boolean
}
