package g0

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A camera config provider: [a] its config. */
interface y_2 {
    fun a(): i0.k1_2
}
