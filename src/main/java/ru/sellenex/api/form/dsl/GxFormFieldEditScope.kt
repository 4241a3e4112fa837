/*
 * Typed accessors over the params of input fields: each property reads and writes one
 * GxFormParamKeyField key through GxDslExtensions, so DSL assignments land in the field's stored
 * params. Flags read false when their key is unset. Integers are written with toString and read
 * back with toIntOrNull, so a stored value that is not a number reads as null. The interface
 * members are shared by every nested scope; the nested classes bind the field and add keys for
 * their kind, and Sum extends Number to inherit its decimal settings.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField

/**
 * Поля ввода: текст, число, сумма, телефон, дата, СНИЛС.
 */
interface GxFormFieldEditScope : GxFormFieldEditableScope {

    /**
     * Маска ввода.
     */
    var mask: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.MASK)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.MASK, value)

    /**
     * Значение хранится вместе с символами маски.
     */
    var maskValue: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.MASK_VALUE, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.MASK_VALUE, value)

    /**
     * Маска по типу поля (например, телефон +7(000)-000-0000).
     */
    var auto: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.AUTO, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.AUTO, value)

    /**
     * Число введенных символов, после которого форма пересчитывается; not an integer reads as null.
     */
    var calcThreshold: Int?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.EDIT_CALC_THRESHOLD)?.toIntOrNull()
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_CALC_THRESHOLD, value?.toString())

    /**
     * Kept as text under EDIT_LENGTH: setting 10 writes "10", and a stored "10a" reads back as
     * null.
     */
    var length: Int?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.EDIT_LENGTH)?.toIntOrNull()
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_LENGTH, value?.toString())

    /**
     * Parsed the same way as length, under its own EDIT_LINES key.
     */
    var lines: Int?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.EDIT_LINES)?.toIntOrNull()
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_LINES, value?.toString())

    /**
     * Keyed by EDIT_FLAT on the field, which is separate from the container scope's IS_FLAT flag
     * of the same name.
     */
    var flat: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.EDIT_FLAT, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_FLAT, value)

    /**
     * Like the other flags here, an unset STRICT key reads as false.
     */
    var strict: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.STRICT, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.STRICT, value)

    /**
     * Passed through as a plain string, and a null is handed to setParam unchanged.
     */
    var replacedValue: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.EDIT_REPLACED_VALUE)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EDIT_REPLACED_VALUE, value)

    /**
     * Кнопка сканирования QR-кода у поля.
     */
    var qrcode: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.QRCODE, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.QRCODE, value)

    /**
     * Passed through as a plain string under CLIPBOARD, with no parsing on read.
     */
    var clipboard: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.CLIPBOARD)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.CLIPBOARD, value)

    /**
     * Scope of a plain text field; it adds two flags that no other nested scope exposes.
     */
    class Edit(override val field: GxFormField) : GxFormFieldEditScope {

        // Reads false unless PASSWORD has been set.
        var password: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.PASSWORD, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.PASSWORD, value)

        // Reads false unless EMAIL has been set.
        var email: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.EMAIL, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.EMAIL, value)
    }

    /**
     * Open so that Sum can inherit the decimal properties; Sum passes its field up to this
     * constructor.
     */
    open class Number(override val field: GxFormField) : GxFormFieldEditScope {

        /**
         * Stored as strings, as initSumField writes them.
         */
        var decimalPoint: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.DECIMAL_POINT)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.DECIMAL_POINT, value)

        /**
         * Kept as a string rather than an Int, so no toIntOrNull parsing happens here: "2" is
         * stored and read back as "2".
         */
        var decimalLength: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.DECIMAL_LENGTH)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.DECIMAL_LENGTH, value)

        /**
         * Десятичный разделитель; readers fall back to "," when unset.
         */
        var comma: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.COMMA)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.COMMA, value)
    }

    /**
     * A Number scope with one more flag, so a sum field carries decimalPoint, decimalLength and
     * comma as well.
     */
    class Sum(field: GxFormField) : Number(field) {

        /**
         * Основная сумма формы.
         */
        var mainSum: Boolean
            get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.MAINSUM, false)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.MAINSUM, value)
    }

    /**
     * Adds nothing to the shared edit properties.
     */
    class Phone(override val field: GxFormField) : GxFormFieldEditScope

    /**
     * Adds nothing to the shared edit properties.
     */
    class Snils(override val field: GxFormField) : GxFormFieldEditScope

    /**
     * Date scope; besides the shared edit properties, it adds a period string.
     */
    class Date(override val field: GxFormField) : GxFormFieldEditScope {

        /**
         * Stored and read back verbatim under PERIOD.
         */
        var period: String?
            get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.PERIOD)
            set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.PERIOD, value)
    }
}
