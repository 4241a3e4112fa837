/*
 * Lists where a state opens: a regular screen, a drawer or a bottom sheet.
 */
package ru.sellenex.api.form

import kotlinx.serialization.Serializable

@Serializable
enum class GxStateDestination {
    /**
     * Обычное.
     */
    REGULAR,

    /**
     * Дровер.
     */
    DRAWER,

    /**
     * Нижняя панель.
     */
    BOTTOM_SHEET
}
