/*
 * Payment method for a pay action: a default or a named provider.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxActionPay {

	Default,
	SberPay,
	YandexPay,
	SbpPay
}
