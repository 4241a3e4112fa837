/*
 * Click handler that feeds a possible value's id into the field's view model.
 */
package app.form3

import androidx.compose.runtime.MutableState
import app.form2.FormFieldViewModel
import ru.sellenex.api.form.GxPossibleValue

class PossibleValueSelector2(
    private val hidden: Boolean,
    private val possibleValue: GxPossibleValue,
    private val clearOnMatch: Boolean,
    private val form: FormFieldViewModel,
    private val flag: MutableState<Boolean>,
    private val currentValue: MutableState<String?>,
) : () -> Unit {

    override fun invoke() {
        // Does nothing while flag is false or the option is hidden.
        if (flag.value && !hidden) {
            // With clearOnMatch, picking the id already held, such as "a" when currentValue is
            // "a", sends an empty string instead.
            form.onInput(
                if (possibleValue.id == currentValue.value && clearOnMatch) "" else possibleValue.id
            )
        }
    }
}
