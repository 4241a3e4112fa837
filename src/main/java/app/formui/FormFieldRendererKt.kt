/*
 * Composables that lay out one form field as a padded column: a heading, an optional value picker,
 * and the field description. renderFormField reads the field's parameters and collects the view
 * model's value and enabled flows. It then hands the heading to renderFieldBody and, in the branch
 * using renderPickerHorizontal, shows the chosen value through renderPossibleValue. Picker choices
 * go back through fieldModel.selectValue. The vertical picker can also open an editor on a deep
 * copy of a field found by the LABEL_ID parameter.
 */
package app.formui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.form2.renderHeaderAction
import app.form2.renderTitledSection
import app.form.meter.renderFieldTitle
import app.form3.getFieldBooleanParam
import app.form3.getFieldParamOr
import app.form3.getFieldParamValue
import app.form3.rememberPossibleValues
import app.form3.renderDescription
import app.form3.renderSecondaryText
import app.form3.renderText
import pw.appDimens
import pw.descriptionSpacing
import pw.titleSpacing
import pw.valueSpacing
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.dsl.GxDslExtensions

/**
 * The picker is drawn only when the field has more than one possible value, and orientation's
 * ordinal chooses the layout. multiline turns the picker off but never hides it.
 */
@Composable
fun renderFormField(
    scope: Any?,
    orientation: v1.e1_2,
    formModel: FormBackgroundViewModel,
    fieldModel: FormFieldViewModel,
    field: GxFormField,
    multiline: Boolean,
    content: @Composable () -> Unit,
    modifier: Modifier,
) {
    val possibleValues = rememberPossibleValues(field)
    val valueState = fieldModel.valueState.collectAsState()
    val enabledState = fieldModel.enabledState.collectAsState()
    val supplyText = getFieldParamValue(field, GxFormParamKeyField.SUPPLY_TEXT)
    val success = getFieldBooleanParam(field, GxFormParamKeyField.SUCCESS)
    // Keyed on the collected value, so the conversion to GxPossibleValue runs again only when the
    // field value changes.
    val possibleValue: GxPossibleValue? = remember(valueState.value) {
        GxDslExtensions.toGxPossibleValue(valueState.value)
    }
    val fieldName = field.name
    // Despite its name, this holds the number of possible values, which is used only to decide
    // whether a picker is shown. With 0 or 1 values, only the heading and description appear.
    val maxLines = possibleValues.size
    val formField1 = getFieldParamValue(field, GxFormParamKeyField.LABEL_ID)
    Column(
        modifier = modifier.padding(
            start = appDimens().spacing.horizontal,
            end = appDimens().spacing.horizontal,
            top = appDimens().spacing.vertical,
        )
    ) {
        // Arguments are positional: title gets the field name, desc gets the SUPPLY_TEXT
        // parameter, and clearFieldValues gets the SUCCESS flag.
        renderFieldBody(formModel, fieldModel, field, fieldName, supplyText, success, Modifier.fillMaxWidth())
        if (maxLines > 1) {
            when (orientation.ordinal) {
                0 -> {
                    // Example: multiline = true disables the picker even when enabledState is
                    // true; with multiline = false, the picker follows enabledState.
                    val enabled = !multiline && enabledState.value
                    renderPickerHorizontal(enabled, possibleValues, possibleValue, { fieldModel.selectValue(it) }, null)
                    renderPossibleValue(possibleValue, Modifier.valueSpacing())
                }
                1 -> {
                    val enabled = !multiline && enabledState.value
                    // The label field is edited on a copy so the form keeps its own instance untouched
                    val labelField = GxDslExtensions.getFieldById(formModel.formState.form, formField1)
                        ?.let { GxFormExtension.deepCopy(it) }
                    // When the LABEL_ID lookup finds no field, commitEditing stays null and no
                    // editor action is handed to the vertical picker.
                    val commitEditing: (() -> Unit)? = if (labelField != null) {
                        { formModel.openFieldEditor(labelField) }
                    } else {
                        null
                    }
                    renderPickerVertical(enabled, possibleValues, possibleValue, { fieldModel.selectValue(it) }, commitEditing, null)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Rendered after the picker in both orientations and also when no picker is shown.
        renderDescription(field.desc, Modifier.descriptionSpacing(), color = Color.Unspecified)
    }
}

/**
 * With a non-empty desc, draws a titled section that holds a header action only when
 * HEADER_AS_ACTION resolves to a field. Otherwise it draws the plain title.
 */
@Composable
fun renderFieldBody(
    form: FormBackgroundViewModel,
    formField: FormFieldViewModel,
    field: GxFormField,
    title: String,
    desc: String?,
    clearFieldValues: Boolean?,
    modifier: Modifier,
) {
    Column(modifier = modifier) {
        // A null or empty desc both fall to the plain-text title, so no header action lookup
        // happens then.
        if (desc != null && desc.isNotEmpty()) {
            // The parameter value is passed to form.findField, and null is the fallback. A
            // non-null result is both the flag and the target for renderHeaderAction.
            val headerField = getFieldParamOr(field, GxFormParamKeyField.HEADER_AS_ACTION, null) { form.findField(it) }
            renderTitledSection(
                headerField != null,
                { renderHeaderAction(headerField, form, formField) },
                { renderFieldTitle(title, clearFieldValues, desc) },
            )
        } else {
            renderText(title)
        }
    }
}

@Composable
fun renderPossibleValue(value: GxPossibleValue?, modifier: Modifier) {
    // Nothing is emitted when no value is selected or the value cannot be converted.
    if (value == null) return
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SpaceBetween pushes the name to the start edge and the secondary description to the end
        // edge of the full-width row.
        renderText(value.name, Modifier.titleSpacing())
        renderSecondaryText(value.desc)
    }
}
