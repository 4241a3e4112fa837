package app.catalog

import kotlinx.serialization.Serializable

// Named only by the uncalled cases 6 and 8 of app.session.LazyValueFactory (the list serializers
// of these catalog types); their fields are not known.

@Serializable
class CalcProcess

@Serializable
class GoodProperty
