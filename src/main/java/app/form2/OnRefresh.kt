/*
 * Form event carrying a form and the simple-form flag.
 */
package app.form2

import ru.sellenex.api.form.GxForm

data class OnRefresh(val form: GxForm, val isSimple: Boolean) : FormEvent
