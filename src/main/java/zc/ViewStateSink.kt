package zc

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A view state sink: [a] takes the new state. */
interface i_2 {
    fun a(state: Int)
}
