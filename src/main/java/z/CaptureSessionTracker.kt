package z

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A capture session's device state: [r] releases it. */
interface SessionDevice {
    fun r()
}

/** The sessions in use: [c] lists them, [d] locks [s], the set of sessions. */
abstract class SessionTracker {
    abstract fun c(): Any
    abstract val d: Any
    abstract val s: Any
}

/** A capture session: its lock [a], its surfaces [k], its device [u] and its tracker [b]. */
abstract class l1_2 {
    abstract val a: Any
    abstract var k: List<*>?
    abstract val u: SessionDevice
    abstract val b: SessionTracker
}
