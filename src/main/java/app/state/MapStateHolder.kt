package app.state

/** Named only by the uncalled case 4 of app.session.LazyValueFactory: a holder of keyed states. */
class MapStateHolder(val states: MutableMap<Any?, Any?>)

/** Named only by the uncalled case 5 of app.session.LazyValueFactory, which reads it only to have it initialised. */
val localStateRegistry: Any? = null
