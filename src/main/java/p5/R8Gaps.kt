package p5

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** CoordinatorLayout.LayoutParams. */
typealias e_2 = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
