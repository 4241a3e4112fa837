/*
 * Wraps the labeled-field renderer in a Column aligned by fieldValue, handing the form, field,
 * validation and display settings straight through to renderLabeledField. The only argument it
 * computes itself is the wrapper modifier, chosen by variant from AppTheme; the rest arrive
 * unchanged from the constructor. Edits flow back to the caller through onChange and the
 * validator, which the caller also supplies.
 */
package app.form3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.form2.FormFieldViewModel
import app.form2.FormState
import app.style.ItemSpacing
import app.theme.AppTheme
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxLabelDirection

/** Renders the card body: a Column with the given modifier and horizontal
 *  alignment (Start when none is given) that wraps the [renderLabeledField] call.
 *  Variant 0 builds the wrapper modifier with [AppTheme.alternateCardModifier],
 *  every other variant with [AppTheme.cardModifier]. */
class FormCardContent(
    private val modifier: Modifier,
    private val fieldValue: Alignment.Horizontal?,
    private val formModel: Form,
    private val formState: FormState,
    private val fieldName: String,
    private val required: Boolean,
    private val onChange: (ChangeFormStatePropertyType, Value) -> Unit,
    private val validator: FormFieldViewModel,
    private val field: GxFormField,
    private val label: String?,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val labelDirection: GxLabelDirection,
    private val hint: String?,
    private val style: ItemSpacing,
    private val visible: Boolean,
    private val tag: String?,
    private val variant: Int,
) {
    /**
     * Declared as a ColumnScope extension, so callers invoke it from inside a parent column's
     * content lambda.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = modifier,
            horizontalAlignment = fieldValue ?: Alignment.Start,
        ) {
            // Built from a fresh Modifier rather than the outer modifier, so the theme's card
            // styling starts empty instead of adding to the Column's modifier chain.
            val wrapperModifier =
                if (variant == 0) AppTheme.alternateCardModifier(Modifier)
                else AppTheme.cardModifier(Modifier)
            // The modifier applied to the Column is passed here too as the field's own modifier,
            // separate from wrapperModifier.
            renderLabeledField(
                formState = formState,
                fieldName = fieldName,
                required = required,
                onChange = onChange,
                validator = validator,
                field = field,
                label = label,
                enabled = enabled,
                readOnly = readOnly,
                labelDirection = labelDirection,
                hint = hint,
                modifier = modifier,
                style = style,
                visible = visible,
                tag = tag,
                wrapperModifier = wrapperModifier,
                formModel = formModel,
            )
        }
    }
}
