package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 *
 * Определяет возможные виды фона окна
 *
 */
@Serializable
enum class GxBackground {
    /**
     * Фон экрана в соответствии с теме, нет изменений
     */
    NONE,

    /**
     * Фон экрана фирменный
     */
    PRIMARY,

    /**
     * Entries keep declaration order, so inserting one here shifts later ordinals.
     */
    SECONDARY,

    /**
     * Фон экрана, ошибка чего-либо
     */
    ERROR
}
