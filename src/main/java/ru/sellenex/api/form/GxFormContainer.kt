package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormContainer (var id: String?, var params: List<GxFormParam?>?) {
    /**
     * The no-arg form leaves both fields null, so readers must handle null params.
     */
    constructor() : this(null, null)
}
