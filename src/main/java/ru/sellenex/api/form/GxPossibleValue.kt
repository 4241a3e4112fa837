package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxPossibleValue(
    var id: String,
    var name: String,
    var desc: String?
) {
    /**
     * Gives blank id and name with null desc; the var fields can be filled afterwards.
     */
    constructor() : this("", "", null)
}
