/*
 * Form event pairing a field with the simple-form flag.
 */
package app.form2

import ru.sellenex.api.form.GxFormField

data class OnNext(val isSimple: Boolean, val field: GxFormField) : FormEvent
