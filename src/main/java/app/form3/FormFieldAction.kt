/*
 * Bundles several form-field click handlers into one class. Each public constructor fixes a kind
 * and stores its arguments in the untyped owner, value, first and second fields, and invoke casts
 * them back and runs the matching branch. The branches pick an option of a FormFieldViewModel,
 * clear a FieldSuggestModel field, open a URL through FormBackgroundViewModel, or route a
 * GxFormField tap to one of two callbacks. Every branch tests enabled first: kinds 0 and 1 act
 * only when it is false, while kinds 2 and 3 act only when it is true.
 */
package app.form3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.TextFieldValue
import app.chart.model.FieldSuggestModel
import app.ui.components.SettingsComponents
import ru.sellenex.api.form.GxFormField

class FormFieldAction private constructor(
    private val kind: Int,
    private val owner: Any?,
    private val enabled: Boolean,
    private val value: Any?,
    private val first: Any?,
    private val second: Any?,
) : () -> Unit {

    /**
     * Kind 3 is handled by the else branch of invoke.
     */
    constructor(
        field: GxFormField,
        enabled: Boolean,
        text: String?,
        onOpenFormField: () -> Unit,
        onTextSelected: (String) -> Unit,
    ) : this(3, field, enabled, text, onOpenFormField, onTextSelected)

    constructor(
        enabled: Boolean,
        viewModel: FormBackgroundViewModel,
        context: Context,
        text: String,
        field: GxFormField,
    ) : this(2, viewModel, enabled, text, context, field)

    constructor(
        enabled: Boolean,
        option: String,
        viewModel: FormFieldViewModel,
        active: MutableState<Boolean>,
        selected: MutableState<String?>,
    ) : this(0, viewModel, enabled, option, active, selected)

    /**
     * Unlike the other constructors, this one puts textState in first and focus in second, and
     * branch 1 reads them back in that layout.
     */
    constructor(
        enabled: Boolean,
        field: GxFormField,
        submitter: FieldSuggestModel,
        focus: FocusManager,
        textState: MutableState<TextFieldValue>,
    ) : this(1, submitter, enabled, field, textState, focus)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                val option = value as String
                val viewModel = owner as FormFieldViewModel
                val active = first as MutableState<Boolean>
                val selected = second as MutableState<String?>
                // Example: with selected at "A", tapping "B" sends "B"; tapping "A" again sends
                // null only when the field is optional, and otherwise does nothing. The selected
                // state itself is not written here.
                if (active.value && !enabled) {
                    if (selected.value != option) {
                        viewModel.onInput(option)
                    } else if (viewModel.isOptional) {
                        // Clicking the already selected option clears the selection
                        viewModel.onInput(null)
                    }
                }
            }

            1 -> {
                val field = value as GxFormField
                val submitter = owner as FieldSuggestModel
                val focus = second as FocusManager
                val textState = first as MutableState<TextFieldValue>
                // Clearing runs only when there is text and enabled is false. The submitter gets
                // the empty value first, then the local text is reset, then focus is cleared.
                if (textState.value.text.length > 0 && !enabled) {
                    submitter.onTextChanged(field, "", "", null, true)
                    textState.value = SettingsComponents.toTextValue("")
                    focus.clearFocus()
                }
            }

            2 -> {
                val viewModel = owner as FormBackgroundViewModel
                val context = first as Context
                val text = value as String
                val field = second as GxFormField
                if (enabled) {
                    viewModel.formData.form.id
                    // A null field id is passed to openUrl as an empty string.
                    viewModel.openUrl(context, text, field.id ?: "")
                }
            }

            else -> {
                val field = owner as GxFormField
                val text = value as String?
                val onOpenFormField = first as () -> Unit
                val onTextSelected = second as (String) -> Unit
                // A field whose id is null or empty never triggers either callback.
                val fieldId = field.id.orEmpty()
                if (fieldId.isNotEmpty() && enabled) {
                    // Non-empty text goes to onTextSelected; null or empty text opens the form
                    // field instead.
                    if (!text.isNullOrEmpty()) {
                        onTextSelected(text)
                    } else {
                        onOpenFormField()
                    }
                }
            }
        }
    }
}
