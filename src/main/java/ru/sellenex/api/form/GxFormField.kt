package ru.sellenex.api.form

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key the JSON omits decodes as null, like an explicit null.
 */
@Serializable
data class GxFormField(
    var id: String? = null,
    var tag: String? = null,
    var type: GxFormFieldType? = null,
    var optional: Boolean? = null,
    /**
     * Отображение поля.
     */
    var visible: Boolean? = null,
    /**
     * Интерактивность поля.
     */
    var enabled: Boolean? = null,
    /**
     * Дополнительные параметры поля формы
     */
    var formParams: List<GxFormParam?>? = null,
    /**
     * Имя поля.
     */
    var name: String? = null,
    /**
     * Значение ввода.
     */
    var value: String? = null,
    /**
     * Представление.
     */
    var desc: String? = null,
    /**
     * Возможные значения.
     */
    var possibleValues: List<String>? = null,
    /**
     * Правила валидации и параметры ввода данных
     */
    var validate: GxFormValidate? = null
)
