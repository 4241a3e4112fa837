package app.locals

// Named only by the uncalled cases 24 and 25 of app.session.LazyValueFactory, which read them only
// to have them initialised; what they hold is not known.

val primaryLocal: Any? = null

val secondaryLocal: Any? = null
