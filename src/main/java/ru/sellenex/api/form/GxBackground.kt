package ru.sellenex.api.form

import pl.j_2

/**
 *
 * Определяет возможные виды фона окна
 *
 */
@j_2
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
