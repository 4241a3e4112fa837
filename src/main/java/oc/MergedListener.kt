package oc

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A merged listener holding [d], the object it was made for. */
open class a_2(@JvmField val d: Any?)
