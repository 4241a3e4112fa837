package app.owners

/** Named only by the uncalled case 26 of app.session.LazyValueFactory, which reads it only to have it initialised. */
val ownerLocal: Any? = null
