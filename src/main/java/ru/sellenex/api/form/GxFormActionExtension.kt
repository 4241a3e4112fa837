/*
 * Reads and writes a field's action style and action type as string parameters through
 * GxFormExtension. The style getter falls back to SIMPLE when the parameter is absent or names no
 * GxActionStyle. Both setters store the enum name and return the same field so calls can be
 * chained.
 */
package ru.sellenex.api.form

object GxFormActionExtension {

    fun GxFormField.getActionStyle(): GxActionStyle {
        val styleRaw = GxFormExtension.getParam(this, GxFormParamKeyField.ACTION_STYLE)
        if (styleRaw != null) {
            val style: GxActionStyle? = try {
                // Uppercasing lets a stored "simple" match SIMPLE; a name with no matching
                // constant makes valueOf throw, and the catch turns that into null.
                GxActionStyle.valueOf(styleRaw.uppercase())
            }
            catch (e: Throwable) {
                null
            }
            return style ?: GxActionStyle.SIMPLE
        }
        else {
            return GxActionStyle.SIMPLE
        }
    }

    fun GxFormField.setActionStyle(value: GxActionStyle): GxFormField {
        GxFormExtension.setParam(this, GxFormParamKeyField.ACTION_STYLE, value.name)
        return this
    }

    fun GxFormField.setActionType(value: GxActionType): GxFormField {
        GxFormExtension.setParam(this, GxFormParamKeyField.ACTION_TYPE, value.name)
        return this
    }
}
