/*
 * Serializable holder of an optional id and a nullable list of nullable parameters, both
 * defaulting to null.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormContainer (var id: String? = null, var params: List<GxFormParam?>? = null)
