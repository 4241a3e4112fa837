package app.form3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.chart.model.FieldSuggestModel
import app.ui.components.SettingsComponents
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.runtime.GxSessionClient
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.dsl.GxDslExtensions.toGxPossibleValue

/** Lowered form-field composables, called from Java with the composer and changed flags. */
object FormFieldComposables {
    /** Named only by the uncalled kind 2 of app.coroutine.ComposeLambdaWrapper. */
    @JvmStatic
    external fun renderDescription(text: String?, modifier: Modifier?, style: Any?, color: Long, align: Any?, selectable: Boolean, composer: Composer?, changed: Int, default: Int)

    /** Named only by the uncalled variant 0 of app.form3.FormFieldRenderer3. */
    @JvmStatic
    external fun showFormField(label: String?, field: GxFormField?, text: String?, enabled: Boolean, host: screen.FieldHost?, input: input.TextInput?, modifier: Modifier?, composer: Composer?, changed: Int)

    /** Sets a flag state (app.ui.components.StateToggleAction kinds 6 and 7). */
    @JvmStatic
    fun setFlag(state: androidx.compose.runtime.MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** A text line when there is a message (the unlock dialog's prompt, app.auth3.UnlockDialog). */
    @Composable
    fun showNullableText(message: String?, style: Modifier, itemSpacing: TextAlign) {
        if (message != null) Text(text = message, modifier = style, textAlign = itemSpacing)
    }

    /** Named only by the uncalled case 2 of app.form2.FormFieldComposeLambda: a labelled action row. */
    @JvmStatic
    external fun renderLabeledActionRow(
        form: FormBackgroundViewModel, fieldModel: FormFieldViewModel, enabled: Boolean, field: GxFormField,
        modifier: Modifier, firstColor: Long, secondColor: Long, content: ComposableLambda, composer: Composer, changed: Int,
    )

    /** Named only by the uncalled case 3 of app.form2.FormFieldComposeLambda: a form field's image. */
    @JvmStatic
    external fun showFormImage(
        label: String?, field: GxFormField, value: String?, enabled: Boolean, client: GxSessionClient,
        scale: ContentScale, modifier: Modifier, composer: Composer, changed: Int,
    )

    /**
     * A list field (FormFieldUpdate case 3): a search text over the field's possible values and the values below it.
     * Typing goes to FieldSuggestModel (a lazy field asks the server for the values matching the text, a single match is
     * applied); the values stand in a column, so the listener's scroll to the first match moves nothing. A click on a
     * value applies it. [owner] is the form's FormBackgroundViewModel, [readOnly] keeps the field as it is.
     */
    @JvmStatic
    fun renderSelectField(
        changed: Int, data: ComposableLambda?, modifier: Modifier, fieldState: FormFieldViewModel, owner: Any?,
        field: GxFormField, composer: Composer, readOnly: Boolean,
    ) {
        val c = composer.startRestartGroup(0x5e1ec7)
        val content: @Composable () -> Unit = {
            SelectField(owner as FormBackgroundViewModel, fieldState, field, modifier, readOnly)
        }
        @Suppress("UNCHECKED_CAST")
        ((content as Any) as (Composer, Int) -> Unit).invoke(c, changed)
        c.endRestartGroup()?.updateScope { next, _ ->
            renderSelectField(changed or 1, data, modifier, fieldState, owner, field, next, readOnly)
        }
    }

    @Composable
    private fun SelectField(
        formModel: FormBackgroundViewModel, fieldModel: FormFieldViewModel, field: GxFormField, modifier: Modifier,
        readOnly: Boolean,
    ) {
        val model = remember(fieldModel) { FieldSuggestModel(formModel, fieldModel) }
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        val values by model.possibleValues.collectAsState()
        val text = remember(fieldModel) {
            mutableStateOf<Any?>(SettingsComponents.toTextValue(field.value.toGxPossibleValue()?.name))
        }
        val count = remember { mutableStateOf<Any?>(0) }
        val scrolled = remember { mutableStateOf<Any?>(false) }
        SideEffect { count.value = values.size }
        Column(modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = text.value as TextFieldValue,
                onValueChange = FieldValueChangeListener(readOnly, field, model, scope, listState, text, count, scrolled),
                modifier = Modifier.fillMaxWidth(),
                readOnly = readOnly,
                label = { Text(field.name.orEmpty()) },
                singleLine = true,
            )
            values.forEach { option ->
                @Suppress("UNCHECKED_CAST")
                val onClick = PossibleValueSelector(readOnly, model, field, option, text) as () -> Unit
                Text(option.name, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(12.dp))
            }
        }
    }
}
