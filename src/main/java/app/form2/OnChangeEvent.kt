/*
 * Describes one field change in a form as a value: two events are equal when both form and field
 * are equal.
 */
package app.form2

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

/**
 * Событие изменения поля формы.
 */
class OnChangeEvent(val form: GxForm, val field: GxFormField) : FormMarker, FormEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is OnChangeEvent)
            return false
        if (form != other.form)
            return false
        if (field != other.field)
            return false
        return true
    }

    override fun hashCode(): Int {
        var result = form.hashCode()
        // Combines the two hashes with multiplier 31 from the same two values that equals
        // compares, so equal events hash alike.
        result = 31 * result + field.hashCode()
        return result
    }

    override fun toString(): String {
        return "OnChange(form=$form, field=$field)"
    }
}
