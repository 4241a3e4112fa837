/*
 * Kinds of action: logins, logout, palette, pay, simple and destructive.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxActionType {

	LOGIN_BY_YANDEX, // Вход через Яндекс ID
	NAME_BY_GOSGSLUGI,
	LOGIN_BY_PASSWORD,
	LOGOUT,
	PALETTE,
	PAY,
	SIMPLE,
	DESTRUCTIVE
}
