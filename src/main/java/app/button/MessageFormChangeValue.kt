/*
 * Carries one GxFormField, and equality and hashing follow that field's own.
 */
package app.button

import ru.sellenex.api.form.GxFormField

data class MessageFormChangeValue(val field: GxFormField)
