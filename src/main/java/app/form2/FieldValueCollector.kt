/*
 * Turns each incoming flow value into one of two outputs for a form field view model, picked by
 * kind. With a nonzero kind it ignores the value and emits whether a required input field
 * currently holds no text. With kind 0 it emits the index of the incoming string among the field's
 * non-null possible values.
 */
package app.form2

import kotlinx.coroutines.flow.FlowCollector
import ru.sellenex.api.form.GxFormFieldType

class FieldValueCollector(
    val collector: FlowCollector<Any>,
    val fieldState: FormFieldViewModel,
    val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (this.kind != 0) {
            val field = this.fieldState.field
            // A field with no type is treated as a label, so it is never reported as empty.
            val fieldType = field.type ?: GxFormFieldType.LABEL
            // A required input field is empty while it holds no text
            val empty: Boolean = when (fieldType) {
                GxFormFieldType.FILE, GxFormFieldType.NUMBER, GxFormFieldType.PHONE,
                GxFormFieldType.LIST, GxFormFieldType.DATE, GxFormFieldType.TEXT ->
                    field.optional == false &&
                        (this.fieldState.valueState.value as CharSequence?).isNullOrEmpty()

                // Display-only types always report false, whether or not they are optional.
                GxFormFieldType.LABEL, GxFormFieldType.WARNING, GxFormFieldType.HEADER,
                GxFormFieldType.DIVIDER, GxFormFieldType.ACTION, GxFormFieldType.NAVIGATION ->
                    false
            }
            this.collector.emit(empty)
            return
        }

        // Kind 0 expects every incoming value to be a String.
        val text = value as String
        val possibleValues = this.fieldState.field.possibleValues?.filterNotNull()
        // Nulls are removed before searching. For example, [null, "a", "b"] becomes ["a", "b"], so
        // "b" gives 1. A missing list or an unknown value gives -1.
        val idx = (possibleValues ?: emptyList()).indexOf(text)
        this.collector.emit(idx)
    }
}
