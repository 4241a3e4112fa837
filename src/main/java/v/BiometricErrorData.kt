package v

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** BiometricErrorData: the error code and its message. */
class c_2(@JvmField val a: Int, @JvmField val b: CharSequence?)
