/*
 * Carries a form, an optional field and a tag as a `FormAction`.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

data class OnSoftAction(
    val form: GxForm,
    val field: GxFormField?,
    val tag: String? = null,
) : FormAction
