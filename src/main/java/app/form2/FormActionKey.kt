/*
 * Value key made of a form, an optional field and an optional tag: two keys are equal only when
 * all three parts are equal, and hashCode mixes the same three parts.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

class FormActionKey(
    @JvmField val form: GxForm,
    @JvmField val field: GxFormField?,
    @JvmField val tag: String?,
) : FormAction {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FormActionKey) {
            return false
        }
        if (form != other.form) {
            return false
        }
        if (this.field != other.field) {
            return false
        }
        if (tag != other.tag) {
            return false
        }
        return true
    }

    /**
     * A null field or tag adds 0, so with form hash h and both null the result is h × 961,
     * wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        val formHash = form.hashCode() * 31
        val fieldHash = (formHash + (this.field?.hashCode() ?: 0)) * 31
        return fieldHash + (tag?.hashCode() ?: 0)
    }

    override fun toString(): String = "OnAction(form=$form, field=${this.field}, tag=$tag)"
}
