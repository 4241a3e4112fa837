/*
 * Form event carrying a form and a destination string.
 */
package app.form2

import ru.sellenex.api.form.GxForm

data class OnRoute(val form: GxForm, val destination: String) : FormEvent
