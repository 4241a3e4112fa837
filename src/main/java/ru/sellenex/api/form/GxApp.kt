package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxApp(
    val name: String,
    val version: String,
    var states: List<GxState>,
    var params: List<GxFormParam?>?
) {
    /**
     * No-argument form with blank name and version and empty lists.
     */
    constructor() : this("", "", emptyList(), emptyList())
}
