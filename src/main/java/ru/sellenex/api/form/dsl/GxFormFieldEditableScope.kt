/*
 * Gives input fields typed properties over a GxFormField. The calculable, error and hint
 * properties live as parameters through GxDslExtensions, while enabled and optional are nullable
 * properties of the field itself, each with its own default.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxFormParamKeyField

interface GxFormFieldEditableScope : GxFormFieldScope {

    var calculable: Boolean
        get() = GxDslExtensions.isParamOrDefault(this.field, GxFormParamKeyField.CALCULABLE, false)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.CALCULABLE, value)

    var enabled: Boolean
        get() = this.field.enabled ?: true
        set(value) {
            this.field.enabled = value
        }

    var error: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ERROR)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ERROR, value)

    var hint: String?
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.HINT)
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.HINT, value)

    /**
     * A null here reads as not optional (false), whereas a null enabled reads as true.
     */
    var optional: Boolean
        get() = this.field.optional ?: false
        set(value) {
            this.field.optional = value
        }

}
