/*
 * Picks one of three behaviours by kind. Kind 0 sets the dialog's SIMPLE_MODE param and fills its
 * label through a new kind-1 instance on the same form. Kind 1 sets fixed label text, uses the
 * form title as the description, and shows a progress wait. Any other kind looks up a container by
 * id.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormContainer
import ru.sellenex.api.form.GxFormFieldWait
import ru.sellenex.api.form.GxFormParamKeyForm
import ru.sellenex.api.form.dsl.GxDslExtensions.setParam
import ru.sellenex.api.form.dsl.GxFormFieldStaticScope
import ru.sellenex.api.form.dsl.GxFormScope

class FormDialogBuilder(
    val form: GxForm,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val dialog = p1 as GxFormScope.DialogScope
                dialog.form.setParam(GxFormParamKeyForm.SIMPLE_MODE, "DIALOG_WITHOUT_ACTIONS_HARD")
                dialog.label { FormDialogBuilder(this@FormDialogBuilder.form, 1).invoke(this) }
                Unit
            }
            1 -> {
                val it = p1 as GxFormFieldStaticScope.Label
                it.name = "Загрузка..."
                it.desc = form.title
                it.wait = GxFormFieldWait.PROGRESS
                Unit
            }
            else -> {
                // A null containers list, a null entry, or no matching id all yield a new empty
                // GxFormContainer, so this branch never returns null.
                val containerId = p1 as String
                (form.containers ?: emptyList()).firstOrNull {
                    it?.id == containerId
                } ?: GxFormContainer()
            }
        }
    }
}
