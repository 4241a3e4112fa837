package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if the JSON omits any key; an explicit null is
 * accepted.
 */
@Serializable
data class GxFormField(
    var id: String?,
    var tag: String?,
    var type: GxFormFieldType?,
    var optional: Boolean?,
    /**
     * Отображение поля.
     */
    var visible: Boolean?,
    /**
     * Интерактивность поля.
     */
    var enabled: Boolean?,
    /**
     * Дополнительные параметры поля формы
     */
    var formParams: List<GxFormParam>?,
    /**
     * Имя поля.
     */
    var name: String?,
    /**
     * Значение ввода.
     */
    var value: String?,
    /**
     * Представление.
     */
    var desc: String?,
    /**
     * Возможные значения.
     */
    var possibleValues: List<String>?,
    /**
     * Правила валидации и параметры ввода данных
     */
    var validate: GxFormValidate?
) {
    /**
     * Builds a field with every property null, to be filled through the var properties.
     */
    constructor(): this(
        id = null,
        tag = null,
        type = null,
        optional = null,
        visible = null,
        enabled = null,
        formParams = null,
        name = null,
        value = null,
        desc = null,
        possibleValues = null,
        validate = null
    )
}
