/*
 * Forwards input to the view model only when enabled and readBoolean(focusState) hold, first
 * setting visibleState to true for non-empty input.
 */
package app.form3

import app.form2.FormFieldViewModel
import androidx.compose.runtime.MutableState

class TextInputHandler(
    val enabled: Boolean,
    val listener: FormFieldViewModel,
    val focusState: MutableState<Any?>,
    val visibleState: MutableState<Any?>,
) : (String) -> Unit {
    override fun invoke(input: String) {
        if (enabled && readBoolean(focusState)) {
            if (input.length > 0) {
                setFlag(visibleState, true)
            }
            listener.onInput(input)
        }
    }
}
