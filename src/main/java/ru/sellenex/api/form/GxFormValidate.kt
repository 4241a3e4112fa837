/*
 * Serializable rule with an id, a regexp and an action, all nullable.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormValidate(
    var id: String? = null,
    var regexp: String? = null,
    var action: GxFormValidateAction? = null
)
