/*
 * Serializable name-value pair; both fields are nullable, mutable and default to null, so either
 * may be omitted.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormParam(
    var name: String? = null,
    var value: String? = null,
)
