package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * gxFormSimpleMode matches these names as text, so renaming one changes parsing.
 */
@Serializable
enum class GxFormSimpleMode {
	BOTTOM_SHEET, // "1" - окно снизу
	DIALOG, // "0"
	DIALOG_WITHOUT_ACTIONS, // без action-кнопок
	DIALOG_WITHOUT_ACTIONS_HARD // без action-кнопок
}
