/*
 * viewTree lazily yields a view and then, for a ViewGroup, its descendants from ViewGroupSequence.
 * trackPressedPointer returns a suspending block that writes the start pointer into the given
 * state and then updates it from each event.
 */
package view.tree

import app.barcode.o_2
import app.barcode.p_2
import app.barcode.q0_2
import app.barcode.v_2
import app.barcode.w_2
import android.view.View
import android.view.ViewGroup
import t1.f_2
import app.flow2.r2_2

fun View.viewTree(): Sequence<View> = sequence {

    yield(this@viewTree)

    if (this@viewTree is ViewGroup) {
        // The view itself is already yielded, so only its descendants are added here.
        yieldAll(ViewGroupSequence(this@viewTree, 0))
    }
}

// Follows a pressed pointer until every pointer is released; -1 marks that none is tracked.
fun trackPressedPointer(state: f_2): suspend q0_2.() -> Unit = {
    val down: w_2 = r2_2.c(this)
    state.h = down.a
    state.b = down.c
    while (true) {
        val event: o_2 = b(p_2.Main)
        val pressed = event.a.filter { it.d }
        // Prefers a pressed entry that v_2.d matches against state.h, otherwise takes the first
        // pressed entry.
        val change = pressed.firstOrNull { v_2.d(it.a, state.h) } ?: pressed.firstOrNull()
        if (change != null) {
            state.h = change.a
            state.b = change.c
        }
        // The loop ends only when nothing is pressed, and state.b keeps its last value.
        if (pressed.isEmpty()) {
            state.h = -1L
            break
        }
    }
}
