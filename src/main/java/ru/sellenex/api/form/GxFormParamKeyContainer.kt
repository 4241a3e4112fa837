package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming an entry changes the string read and written.
 */
@Serializable
enum class GxFormParamKeyContainer {
	//Название строки
	LINE_NAME,
	//Ширина строки контейнера
	ROW_WIDTH,
	//Стиль оформления строки
	ROW_STYLE,
	//Заполнение строки контейнера
	ROW_FILLING,
	//Цвет фона контейнера
	BACKGROUND_COLOR,
	ROUTE,
	ANIMATE_ON_BACK_ID,
	BY_DEMAND,
	IS_FLAT,
	COLLAPSED,
	COLLAPSED_TEXT,
}
