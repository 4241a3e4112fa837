package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormValidate(
    var id: String?,
    var regexp: String?,
    var action: GxFormValidateAction?
) {
    /**
     * Creates an instance with every field null; the generated serializer still requires all three
     * fields in input.
     */
    constructor() : this(null, null, null)
}
