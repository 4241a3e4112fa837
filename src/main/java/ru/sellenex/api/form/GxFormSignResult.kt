/*
 * Serializable pair of an optional string value and an integer code.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormSignResult(
	val value: String?,
	val code: Int
)
