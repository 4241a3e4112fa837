package y6

import android.widget.TextView

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A text view's helper, made for [view]. */
class g_2(@JvmField val view: TextView)
