package mr

import org.greenrobot.eventbus.EventBus

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** EventBus: [b] is getDefault. */
object d_2 {
    @JvmStatic
    fun b(): EventBus = EventBus.getDefault()
}
