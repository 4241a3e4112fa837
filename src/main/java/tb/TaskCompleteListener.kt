package tb

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A task. */
interface i_2

/** OnCompleteListener. */
interface d_2 {
    fun onComplete(task: i_2)
}

/** A cancellable task. Named only by the uncalled case 15 of androidx.lifecycle.e1_2 (cast only). */
interface a_2
