/*
 * Bundles teardown actions for several kinds of registration: kind picks a branch in dispose,
 * owner is the object holding the registration and payload the listener or entry to take off it.
 * Most branches make a single remove or unregister call. Kind 3 hands the value of a MutableState
 * to payload and then clears the state, and the else branch counts binder.t down so the view
 * listener is removed only once the count reaches zero. owner and payload must have the types the
 * chosen branch casts to.
 */
package app.camera

import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import app.layout.y0_2
import view.tree.p0
import app.material.r2_2
import app.observer.q0_2
import app.observer.r0_2
import androidx.compose.runtime.MutableState
import u2.h0_2
import x1.l
import x1.m_2
import x1.n_2
import app.lambdas2.t1_2
import s1.e0
import s1.f1_2
import s1.g1_2
import s1.i0_2
import s1.j1_2
import s1.k1_2

/** Disposal action selected by [kind]. */
class DisposableHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : h0_2 {

    @Suppress("UNCHECKED_CAST")
    override fun dispose() {
        when (kind) {
            0 -> (owner as Lifecycle).removeObserver(payload as LifecycleEventObserver)
            1 -> (owner as y0_2).e.j(payload)
            2 -> (owner as LiveData<*>).removeObserver(payload as com.fensanix.sdk.ui.views.a_2)
            3 -> {
                val state = owner as MutableState<n_2?>
                // When the state already holds null nothing happens; otherwise the value is
                // wrapped in m_2, passed to c of payload when payload is non-null, and the state
                // is set to null.
                state.value?.let { registration ->
                    m_2(registration).let { observer ->
                        (payload as l?)?.c(observer)
                    }

                    state.value = null
                }
            }

            4 -> (owner as r2_2).c.remove(payload as Function1<*, *>)
            5 -> (owner as Context).applicationContext.unregisterComponentCallbacks(
                payload as q0_2
            )

            6 -> (owner as Context).applicationContext.unregisterComponentCallbacks(
                payload as r0_2
            )

            7 -> {
                val host = (owner as mj.i_2).a
                (host.c as at.e_2).invoke(payload as Function2<*, *, *>, false)
            }

            8 -> (owner as i0_2).a.l(payload as e0)
            9 -> (owner as k1_2).j.remove(payload as k1_2)
            10 -> {
                val host = owner as k1_2
                // The entry is read from b's value when dispose runs; a null entry means nothing
                // is removed.
                val entry = (payload as g1_2).b.value as f1_2?
                if (entry != null) {
                    host.i.remove(entry.c)
                }
            }

            11 -> (owner as k1_2).i.remove(payload as j1_2)
            else -> {
                val binder = owner as t1_2
                val view = payload as View
                // Each dispose decrements t, and only the call that brings it to 0 clears the
                // view's tags through p0.l and e6.y0_2.o and removes binder.u.
                binder.t--
                if (binder.t == 0) {
                    e6.y0_2.a
                    p0.l(view, null)
                    e6.y0_2.o(view, null)

                    view.removeOnAttachStateChangeListener(binder.u)
                }
            }
        }
    }
}
