/*
 * Handles each edit of a text field: every new TextFieldValue (imported as ColorSpec) is stored in
 * valueState, the FieldSuggestModel is told when the text changed other than by letter case, and
 * the suggestion list (a LazyListState imported as FormRunner) is scrolled to the first matching
 * option. All of this runs only while enabled is false. Clearing the field resets the model with
 * empty strings instead of comparing texts. The lengthState and flagState values gate the scroll,
 * which is launched in scope because scrollToItem suspends.
 */
package app.form3

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui.components.SettingsComponents
import app.chart.model.FieldSuggestModel
import androidx.compose.foundation.lazy.LazyListState as FormRunner
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.input.TextFieldValue as ColorSpec
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions

class FieldValueChangeListener(
    val enabled: Boolean,
    val field: GxFormField,
    val model: FieldSuggestModel,
    val scope: CoroutineScope,
    val suggestionState: FormRunner,
    val valueState: MutableState<Any?>,
    lengthState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
) : (ColorSpec) -> Unit {
    /**
     * Exposed read-only: the listener only reads the length it receives as a MutableState.
     */
    val lengthState: State<Any?> = lengthState

    override fun invoke(value: ColorSpec) {
        if (!enabled) {
            val text = value.text
            val length = text.length
            // Empty input reports empty previous and new text with the last flag true, and stores
            // a fresh empty value rather than the incoming one, so no comparison happens.
            if (length == 0) {
                model.onTextChanged(field, "", "", null, true)
                valueState.value = SettingsComponents.toTextValue("")
            } else {
                // Must be read before valueState is overwritten below, or it would equal the new
                // text. It throws ClassCastException if valueState holds anything but a
                // TextFieldValue.
                val previous = (valueState.value as ColorSpec).text
                val newText = text
                valueState.value = value
                // Shadows the text length above: the scroll threshold comes from lengthState, not
                // from the number of typed characters. A null or non-numeric value throws here.
                val length = (lengthState.value as Number).toInt()
                val boolValue = flagState.value as Boolean
                val upperPrev = previous.uppercase(java.util.Locale.ROOT)
                val upperNew = newText.uppercase(java.util.Locale.ROOT)
                // Case-only edits such as "abc" to "ABC" update valueState but neither notify the
                // model nor scroll.
                if (upperPrev != upperNew) {
                    model.onTextChanged(field, previous, newText, null, false)
                    // Jump to the first suggestion matching the typed text once enough has been entered.
                    if (length > 4 && !boolValue) {
                        @Suppress("UNCHECKED_CAST")
                        val options = model.valuesState.value as List<GxPossibleValue>
                        val comma = GxDslExtensions.getParam(field, GxFormParamKeyField.COMMA) ?: ","
                        // Pieces are rejoined with ", " so the whole entry is matched in one form.
                        // If the result is empty, contains() is true for every name and index 0 is
                        // chosen.
                        val partUpper = FieldSuggestModel.splitNonEmpty(newText, comma, true)
                            .joinToString(", ")
                            .uppercase(java.util.Locale.ROOT)
                        val last = FieldSuggestModel.lastPart(newText, comma)
                        val lastUpper = last?.uppercase(java.util.Locale.ROOT)
                        var idx = -1
                        var found = false
                        var i = 0
                        // Looks for the first option whose uppercased name contains the whole
                        // entry. idx stays -1 when none does.
                        for (option in options) {
                            if (option.name.uppercase(java.util.Locale.ROOT).contains(partUpper)) {
                                idx = i
                                found = true
                                break
                            }
                            i++
                        }
                        // Fallback search with only the last separated part. It is skipped when
                        // that part is null or empty, so an empty part cannot match every option.
                        if (!found && lastUpper != null && lastUpper.isNotEmpty()) {
                            var j = 0
                            for (option in options) {
                                if (option.name.uppercase(java.util.Locale.ROOT).contains(lastUpper)) {
                                    idx = j
                                    break
                                }
                                j++
                            }
                        }
                        if (idx >= 0) {
                            // Runs after invoke returns. When idx is still -1 no coroutine is
                            // started.
                            scope.launch {
                                suggestionState.scrollToItem(idx)
                            }
                        }
                    }
                }
            }
        }
    }
}
