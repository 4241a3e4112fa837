@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "ClassName")

package u2

import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.ScopeUpdateScope

// Compose runtime internals the copied remember-observer dispatch (CallbackFunction kind 18) names,
// declared with only the members it uses.

/** A remembered value that observes being remembered and forgotten (RememberObserverHolder). */
interface k_2

/** A remember observer that survives reuse (ReusableRememberObserver). */
interface o_2

/** A remembered slot entry: [a] is the value it holds. */
interface y1_2 {
    val a: Any?
}

/** The slot table's writer: clear(index) empties a data slot and returns what it held. */
interface h2_2 {
    fun clear(index: Int): Any?
}

/** ComposerKt's slot helpers. */
object s_2 {
    /** composeRuntimeError: an internal inconsistency of the runtime. */
    @JvmStatic
    fun d(message: String): Nothing = throw IllegalStateException(message)

    /** removeData: the slot at [index] must hold [data]; it is cleared. */
    @JvmStatic
    fun f(slots: h2_2, index: Int, data: Any?) {
        check(slots.clear(index) === data) { "Slot table is out of sync" }
    }
}

/** RecomposeScopeImpl.release: the scope leaves the composition and stops observing. */
fun ScopeUpdateScope.d() {
    (this as RecomposeScopeImpl).release()
}
