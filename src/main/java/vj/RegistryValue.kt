package vj

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** A registered value of a class-keyed registry. */
interface a_2
