/*
 * Composable body that renders either a block of form rows or a single form field, depending on
 * which secondary constructor built it. Both paths hand the same form, action handler, form id and
 * value callback on to FormUi, along with the composer and the caller's flags masked with 14. On
 * the single-field path, the caller can replace the field and its modifier through a Pair
 * argument. On the row path, an optional caller modifier is applied to every row, and the first
 * row also gets a medium top inset unless the block is simple.
 */
package app.form2

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.params.FieldParams
import app.theme.AppTheme
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormParamKeyField

// kind 0 renders the non-empty rows of a field list, kind 1 renders a single field
class FormBlockRenderer private constructor(
    val kind: Int,
    val value: Any?,
    val simple: Boolean,
    val form: GxForm,
    val onChange: FormActionHandler,
    val formId: String,
    val onValueChange: Function1<Any?, Unit>,
) : (Any?, Any?, Composer, Int) -> Unit {

    /**
     * Row-block constructor: each element of dependencies must itself be a list of fields making
     * up one row.
     */
    constructor(
        dependencies: List<*>,
        simple: Boolean,
        form: GxForm,
        onChange: FormActionHandler,
        formId: String,
        onValueChange: Function1<Any?, Unit>,
    ) : this(0, dependencies, simple, form, onChange, formId, onValueChange)

    constructor(
        field: GxFormField,
        onChange: FormActionHandler,
        formId: String,
        form: GxForm,
        simple: Boolean,
        onValueChange: Function1<Any?, Unit>,
    ) : this(1, field, simple, form, onChange, formId, onValueChange)

    override fun invoke(messageBar: Any?, content: Any?, fab: Composer, keyboard: Int) {
        if (this.kind != 0) {
            val defaultField: GxFormField = this.value as GxFormField
            // A non-null Pair supplies a replacement field as first and a modifier as second. Each
            // part falls back separately when it is null.
            val fieldWithModifier: Pair<*, *>? = content as Pair<*, *>?

            val field: GxFormField = fieldWithModifier?.first as GxFormField? ?: defaultField
            val dropDownSpace: Boolean = FieldParams.isSet(field, GxFormParamKeyField.DROP_DOWN_SPACE, fab)
            // With no supplied modifier, a field flagged for drop-down space skips the theme
            // modifier. Both branches then apply the same call with 1f.
            val fieldModifier: Modifier = fieldWithModifier?.second as Modifier? ?: run {
                if (dropDownSpace)
                    androidx.compose.foundation.layout.d_2.c(Modifier, 1f)
                else {
                    androidx.compose.foundation.layout.d_2.c(AppTheme.modifier(Modifier, fab), 1f)
                }
            }
            FormUi.renderField(messageBar, field, onChange, formId, form, simple, fieldModifier, onValueChange, fab, keyboard and 14)
            return
        }

        val dependencies: List<*> = this.value as List<*>
        val modifier: Modifier? = content as Modifier?

        dependencies.filter { row: Any? ->
            !(row as List<*>).isEmpty()
        }.forEachIndexed { index: Int, row: Any? ->
            val fields: List<*> = row as List<*>
            // Empty rows are filtered out before indexing, so index 0 is the first non-empty row
            // even when earlier rows were empty.
            var rowModifier: Modifier = modifier ?: Modifier
            // Only the first row of a non-simple block gets a top inset
            if (index == 0 && !this.simple) {
                rowModifier = androidx.compose.foundation.layout.a_2.q(
                    rowModifier,
                    0f,
                    AppTheme.dimensions(fab).spacing.medium,
                    0f,
                    0f,
                    13
                )
            }
            FormUi.renderRowFields(
                messageBar,
                rowModifier,
                fields,
                this.form,
                this.onChange,
                this.formId,
                this.onValueChange,
                fab,
                keyboard and 14
            )
        }
    }
}
