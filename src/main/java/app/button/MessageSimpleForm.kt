/*
 * Pairs a GxForm with the FormSource held as calculator.
 */
package app.button

import app.form6.FormSource
import ru.sellenex.api.form.GxForm

data class MessageSimpleForm(val form: GxForm,
			     val calculator: FormSource)
