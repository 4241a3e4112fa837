package a0

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A merged callback holding [d]; [kind] tells its bodies apart. */
open class l(@JvmField val d: Any?, @JvmField val kind: Int = 0)
