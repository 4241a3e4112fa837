package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Дополнительный пункт меню в форме выбора ключа
 */
@Serializable
data class GxFormParamKeyMenuItem(
	val name: String,
	val icon: String?,
	val description: String?,
	val route: String
)
