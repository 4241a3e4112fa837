package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Данные по счёту.
 */
@Serializable
data class GxSignedLine (
    /**
     * Идентификатор. Фиксированный и неизменяемый.
     */
    val name: String,

    /**
     * Описание.
     */
    val desc: String?,

    /**
     * Возможные значения.
     */
    val possibleValues: List<String>?,

    /**
     * Значение в счёте.
     */
    val value: String?
)
