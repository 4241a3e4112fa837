package app.card

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormDsl
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormExtensionNew
import ru.sellenex.api.form.GxFormParamKeyForm

/**
 * Builds the group form named [groupName] from the fields of [form] whose group is one of
 * [groups], like GxFormExtensionNew.setGroupForm does for a single group.
 */
fun GxFormExtensionNew.configureGroupForm(groupName: String, groups: List<String>, form: GxForm): GxForm {
    val groupFields = (form.fields ?: emptyList())
        .filter { it?.let { f -> GxFormExtension.group(f) } in groups }
    return GxFormDsl.form {
        GxFormExtension.setParam(this, GxFormParamKeyForm.ACTION_GROUP_FORM, groupName)
        id = groupName
        fields = groupFields
    }
}
