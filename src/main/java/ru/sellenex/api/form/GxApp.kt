package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxApp(
    val name: String = "",
    val version: String = "",
    var states: List<GxState> = emptyList(),
    var params: List<GxFormParam?>? = emptyList()
)
// With no arguments (or keys missing in the JSON): blank name and version and empty lists.
