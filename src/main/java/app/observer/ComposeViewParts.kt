package app.observer

import android.view.MotionEvent

// Compose's AndroidComposeView internals (private to the runtime) under the names
// app.actions.SwitchRunnable's copied cases use.

/** The layout root: [remeasure] measures and lays out, sending pointer updates when asked. */
interface LayoutRoot {
    fun remeasure(sendPointerUpdate: Boolean)
}

/** The accessibility delegate's semantics check (SwitchRunnable 26). */
abstract class AccessibleMenu(@JvmField val root: LayoutRoot) {
    @JvmField
    var semanticsPending = false

    abstract fun checkSemantics()
}

/** The view's delayed hover exit (SwitchRunnable 25). */
abstract class AndroidComposeView {
    @JvmField
    var hoverExitPending = false

    @JvmField
    var lastHoverEvent: MotionEvent? = null

    abstract fun sendHoverExit(event: MotionEvent)
}
