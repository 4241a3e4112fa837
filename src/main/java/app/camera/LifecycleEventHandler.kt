/*
 * Lifecycle observer that routes each event to one of three reactions chosen by kind, with owner
 * and payload cast to what that reaction needs; events other than the one each reaction checks are
 * ignored.
 */
package app.camera

import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import e.d0_2
import e.n_2
import view.tree.r_2
import view.tree.s_2

/** Lifecycle observer whose reaction is selected by [kind]. */
class LifecycleEventHandler(
    val kind: Int,
    val owner: Any?,
    val payload: Any?,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                val targetEvent = owner as Lifecycle.Event
                val state = payload as CameraPermissionState
                // Re-reads the permission only on the chosen event and only while not granted, so
                // a granted status is never recomputed here.
                if (event == targetEvent && state.status.value != PermissionGranted) {
                    state.status.value = state.currentStatus()
                }
            }
            1 -> {
                val backDispatcher = owner as d0_2
                val lifecycleOwner = payload as n_2
                // On ON_CREATE the dispatcher taken from lifecycleOwner is stored in e_3 before d
                // is called with g, so d runs after the new dispatcher is set.
                if (event == Lifecycle.Event.ON_CREATE) {
                    val dispatcher: OnBackInvokedDispatcher = e.g_2.d(lifecycleOwner)
                    backDispatcher.e_3 = dispatcher
                    backDispatcher.d(backDispatcher.g)
                }
            }
            else -> {
                val target = owner as r_2
                val item = payload as s_2
                if (event == Lifecycle.Event.ON_DESTROY) {
                    target.a(item)
                }
            }
        }
    }
}
