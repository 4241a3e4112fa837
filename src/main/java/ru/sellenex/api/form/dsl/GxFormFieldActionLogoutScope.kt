/*
 * Maps a logout action field's look and enabled state to typed properties stored on the wrapped
 * field.
 */
package ru.sellenex.api.form.dsl

import ru.sellenex.api.form.GxActionFilling
import ru.sellenex.api.form.GxActionStyle
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField

interface GxFormFieldActionLogoutScope : GxFormFieldScope {

    /**
     * The stored name matches a constant ignoring case, so "outlined" gives OUTLINED; a missing,
     * empty or unmatched value also gives OUTLINED.
     */
    var actionFilling: GxActionFilling
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_STYLE_FILLING)?.takeIf { it.isNotEmpty() }?.let { paramValue ->
            GxActionFilling.values().firstOrNull { it.name.equals(paramValue, ignoreCase = true) }
        } ?: GxActionFilling.OUTLINED
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_STYLE_FILLING, value.name)

    /**
     * Resolved like actionFilling, defaulting to SIMPLE.
     */
    var actionStyle: GxActionStyle
        get() = GxDslExtensions.getParam(this.field, GxFormParamKeyField.ACTION_STYLE)?.takeIf { it.isNotEmpty() }?.let { paramValue ->
            GxActionStyle.values().firstOrNull { it.name.equals(paramValue, ignoreCase = true) }
        } ?: GxActionStyle.SIMPLE
        set(value) = GxDslExtensions.setParam(this.field, GxFormParamKeyField.ACTION_STYLE, value.name)

    /**
     * A null flag reads as enabled.
     */
    var enabled: Boolean
        get() = this.field.enabled ?: true
        set(value) {
            this.field.enabled = value
        }

    /**
     * Concrete scope whose default accessors act on the given field.
     */
    class ActionLogout(override val field: GxFormField) : GxFormFieldActionLogoutScope
}
