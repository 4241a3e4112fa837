package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormParam(
    var name: String?,
    var value: String?,
) {
    /**
     * Both fields start null here; being var, they can be set afterwards.
     */
    constructor() : this(null, null)
}
