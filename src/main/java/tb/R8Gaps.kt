package tb

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds (lead ruling 07:31): only the members those roles name.

/** A task. */
interface i_2

/** OnCompleteListener. */
interface d_2 {
    fun onComplete(task: i_2)
}
