package k

import android.view.Window

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** ToolbarActionBar: [b] its window callback. */
abstract class j0_2 {
    abstract val b: Window.Callback
}
