package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxPossibleValue(
    var id: String = "",
    var name: String = "",
    var desc: String? = null
)
// With no arguments (or keys missing in the JSON): blank id and name with null desc.
