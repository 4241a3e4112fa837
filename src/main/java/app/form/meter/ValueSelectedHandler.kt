/*
 * Passes a picked option to the form field view model as its string value, through a callback that
 * takes one option.
 */
package app.form.meter

import app.form2.FormFieldViewModel
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions.toStringValue

class ValueSelectedHandler(
    private val handler: FormFieldViewModel,
    private val kind: Int
) : (GxPossibleValue) -> Unit {

    override fun invoke(useful: GxPossibleValue) {
        when(kind) {
            0 -> handler.onInput(useful.toStringValue())
            else -> handler.onInput(useful.toStringValue())
        }
    }
}
