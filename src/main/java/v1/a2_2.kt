package v1

import app.barcode.p_2
import app.barcode.q0_2
import app.barcode.t0_2
import app.material.p1_2
import kotlin.coroutines.coroutineContext

object a2_2 {
    @JvmField
    val a: Array<StackTraceElement> = arrayOf()

    /** Awaits events with [pass] until no change has the d flag set. */
    @JvmStatic
    suspend fun q0_2.a(pass: p_2) {
        // The current event is checked first, so nothing is awaited when no change is flagged.
        if (v.r2.a.any { it.d }) {
            do {
                val event = b(pass)
            } while (event.a.any { it.d })
        }
    }

    /** Runs [block] through [t0_2.P0] with the caller's coroutine context. */
    @JvmStatic
    suspend fun a4.b0_2.b(block: Function2<*, *, *>) {
        // The context is captured here so the block runs under the caller's context.
        val currentContext = coroutineContext
        (this as t0_2).P0(p1_2(currentContext, block, null))
    }
}
