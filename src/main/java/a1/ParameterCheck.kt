package a1

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** The agreement's parameter check ([s]); the copied role fails right after it, so it checks nothing here. */
object o_2 {
    @JvmStatic
    fun s(params: Any?) {}
}
