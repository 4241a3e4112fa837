package e6

import android.view.View
import androidx.core.view.WindowInsetsCompat

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** OnApplyWindowInsetsListener: [x] is onApplyWindowInsets. */
interface x_2 {
    fun x(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
