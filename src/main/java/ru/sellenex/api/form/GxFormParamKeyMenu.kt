/*
 * Serializable menu with a required name and item list; badge defaults to null, so only it may be
 * omitted.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
data class GxFormParamKeyMenu(
	val name: String,
	val badge: Int? = null,
	val items: List<GxFormParamKeyMenuItem>,
)
