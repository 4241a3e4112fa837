package e6

import android.view.View

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** OnApplyWindowInsetsListener: [x] is onApplyWindowInsets. */
interface x_2 {
    fun x(view: View, insets: h2_2): h2_2
}

/** MenuProvider. */
typealias s_2 = androidx.core.view.MenuProvider
