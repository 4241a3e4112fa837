/*
 * Extension helpers that read and write form, field and container params through GxFormExtension
 * and GxFormContainerExtensions, and build forms by merging field lists. Setters change the
 * receiver and return it for chaining. setGroupForm tags a form with ACTION_GROUP_FORM, which
 * mergeIfGroup later checks before merging that form's fields back into a full form.
 */
package ru.sellenex.api.form

import ru.sellenex.api.form.dsl.GxDslExtensions

@Deprecated(message = "use new dsl")
object GxFormExtensionNew {

    fun GxForm.container(field: GxFormField?): GxFormContainer? {
        var res: GxFormContainer? = null
        if (field != null) {
            val fc = GxFormExtension.getParam(field, GxFormParamKeyField.ROW)
            // A field's ROW param is matched against container ids; null if the field, the param
            // or a match is missing.
            if (fc != null) res = containers?.find { it?.id == fc }
        }
        return res
    }

    fun GxFormField.getActionFilling(): GxActionFilling {
        val param = GxFormExtension.getParam(this, GxFormParamKeyField.ACTION_STYLE_FILLING)
        param
            ?.run {
                // The param is uppercased before the enum lookup, so "outlined" matches OUTLINED;
                // unmatched text also falls back to OUTLINED.
                return runCatching { GxActionFilling.valueOf(uppercase()) }.getOrNull() ?: GxActionFilling.OUTLINED
            }

        return GxActionFilling.OUTLINED
    }

    /**
     *  Обновить  fields формы inForm с помощью fields
     */
    fun mergeFields(inForm: GxForm, fields: List<GxFormField?>?): GxForm {
        val res = GxFormExtension.deepCopy(inForm, "mergeFields")
        if (fields.isNullOrEmpty()) return res
        val formFields = inForm.fields ?: emptyList()

        val existIds = formFields.mapNotNull { it?.id }
        // Incoming fields with a null id, or an id already on the form, are not appended.
        val filterFields = fields.filter { it?.id != null && it.id !in existIds }
        // Form order is kept and matching ids are replaced, then new ones appended: [a,b] merged
        // with [b2,c] gives [a,b2,c].
        val mergeFields = formFields
            .mapNotNull { f -> f?.id?.let { id -> fields.find { it?.id == id } } ?: f }
            .union(filterFields)

        res.fields = mergeFields.toList()
        return res
    }


    fun mergeIfGroup(inForm: GxForm, newForm: GxForm): GxForm {
        // Without the group tag, newForm is returned unchanged.
        val groupName = GxFormExtension.getParam(newForm, GxFormParamKeyForm.ACTION_GROUP_FORM) ?: return newForm

        val res = GxFormExtension.deepCopy(inForm, "mergeIfGroup")
        val fields = inForm.fields
            ?.mapNotNull { f ->
                if (f == null) return@mapNotNull null
                val fieldId = f.id
                // A grouped field whose id newForm lacks yields null and is dropped by mapNotNull.
                if (fieldId != null && GxFormExtension.group(f) == groupName) GxDslExtensions.getFieldById(newForm, fieldId)
                else f
            }
        res.fields = fields
        return res
    }

    fun GxFormField.setActionFilling(value: GxActionFilling): GxFormField {
        GxFormExtension.setParam(this, GxFormParamKeyField.ACTION_STYLE_FILLING, value.name)
        return this
    }

    fun GxFormField.setActionGroup(value: String): GxFormField {
        GxFormExtension.setParam(this, GxFormParamKeyField.ACTION_GROUP, value)
        return this
    }

    /**
     * Установить  формирование на основе filds.group()
     *
     */
    @Deprecated("Use GxDslExtExtensions.makeFormFromGroup")
    fun GxForm.setGroupForm(groupName: String): GxForm {
        val groupFields = (fields ?: emptyList())
            .filter { it?.let { f -> GxFormExtension.group(f) } == groupName }
        val res = GxFormDsl.form {
            // This tag is what makes mergeIfGroup treat the form as a group form.
            GxFormExtension.setParam(this, GxFormParamKeyForm.ACTION_GROUP_FORM, groupName)
            id = groupName
            fields = groupFields
        }
        return res
    }

    fun GxFormContainer.setLineStyle(style: GxLineStyle) {
        GxFormContainerExtensions.setParam(this, GxFormParamKeyContainer.ROW_STYLE, style.name)
    }

}
