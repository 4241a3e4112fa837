package v1

import app.barcode.o_2
import app.barcode.p_2
import app.barcode.q0_2
import app.barcode.q_2
import app.barcode.v_2
import app.barcode.w_2
import kotlin.jvm.internal.Ref
import androidx.compose.ui.geometry.Offset

object a0_2 {
    @JvmField
    val a: Float = 0.125f / 18

    /**
     * Awaits events until the change for [id] (or, once [v_2.c] holds for it, the next change
     * with the d flag set) breaks the loop. Returns that change unless [w_2.b] holds, else null.
     * Returns null at once when [d] holds for [id] in the current event.
     */
    @JvmStatic
    suspend fun q0_2.a(id: Long): w_2? {
        // This returns null unless the current event holds a change for id whose d flag is set.
        if (d(v.r2, id)) return null
        var current = id
        var change: w_2? = null
        while (true) {
            val event = b(p_2.Main)
            change = event.a.firstOrNull { v_2.d(it.a, current) }
            // A later event with no change for the tracked id ends the wait, and null is returned.
            if (change == null) break
            if (v_2.c(change)) {
                // Follow another change with the d flag set; stop if there is none.
                val other = event.a.firstOrNull { it.d } ?: break
                current = other.a
            } else if (!Offset.c(v_2.g(change, true), 0L)) {
                break
            }
        }
        // Even a matched change is dropped when its b() holds.
        return if (change != null && !change.b()) change else null
    }

    /**
     * Runs the [v1.w_2] block under the timeout from [q0_2.d]. On timeout, returns the change it
     * stored or the initial change for [id].
     */
    @JvmStatic
    suspend fun q0_2.b(id: Long): w_2? {
        if (d(v.r2, id)) return null
        val initial = v.r2.a.firstOrNull { v_2.d(it.a, id) } ?: return null
        val result = Ref.ObjectRef<w_2?>()
        val current = Ref.ObjectRef<w_2>()
        current.element = initial
        val timeout = d().b()
        try {
            val done = Ref.BooleanRef()
            e(timeout, v1.w_2(done, current, result, null))
            // If the block did not finish, the result is null. If it finished without storing a
            // change, initial is returned.
            return if (done.element) result.element ?: initial else null
        } catch (ex: q_2) {
            return result.element ?: initial
        }
    }

    /**
     * Passes each change found by [a] to [onChange], following its id.
     * Returns true once [v_2.c] holds for a change, false when [a] returns null.
     */
    @JvmStatic
    suspend fun q0_2.c(id: Long, onChange: (w_2) -> Unit): Boolean {
        var current = id
        while (true) {
            // Each round follows the returned change's own id. Only a null from a, or v_2.c, ends
            // the loop.
            val change = a(current) ?: return false
            if (v_2.c(change)) return true
            onChange(change)
            current = change.a
        }
    }

    /** True unless [event] has a change for [id] with the d flag set. */
    @JvmStatic
    fun d(event: o_2, id: Long): Boolean {
        val change = event.a.firstOrNull { v_2.d(it.a, id) }
        // An id with no change in the event also counts as true.
        return !(change != null && change.d)
    }
}
