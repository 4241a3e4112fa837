/*
 * Handles each text change of a form input field: it ignores a repeat of the last value while the
 * autofill flag is set, and it records whether any text has appeared. Unless the field is
 * read-only, it lets the view model accept or reject the text. Accepted text is stored and then
 * passed on as a date input or a plain input.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.form3

import u2.*
import app.form2.FormFieldViewModel
import ru.sellenex.api.form.GxFormFieldType
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue as z_2

class FormFieldChangeHandler(
    val readOnly: Boolean,
    val formHandler: FormFieldViewModel,
    val validateOnChange: Boolean,
    val fieldType: GxFormFieldType,
    val dateBounds: androidx.compose.material3.DatePickerState?,
    val autoFillFlag: MutableState<Boolean>,
    val lastValueState: MutableState<z_2>,
    val hasTextState: MutableState<Boolean>,
    val valueState: MutableState<z_2>
) : Function1<z_2, Unit> {
    override fun invoke(tfv: z_2) {
        if (autoFillFlag.value && tfv.text == lastValueState.value.text) {
            return
        }

        val hasTextNow = tfv.text.length > 0
        // Once true, this stays true even after the text is cleared.
        hasTextState.value = hasTextState.value or hasTextNow
        if (hasTextNow) {
            autoFillFlag.value = false
        }

        val it = tfv.text
        if (!readOnly) {
            if (formHandler.isValidInput(it, validateOnChange)) {
                valueState.value = tfv
            } else {
                // Rejected text leaves valueState unchanged, and neither input callback runs.
                return
            }

            if (fieldType == GxFormFieldType.DATE && dateBounds != null) {
                formHandler.onDateInput(it, dateBounds)
            } else {
                formHandler.onInput(it)
            }
        }
    }
}
