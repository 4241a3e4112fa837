/*
 * Holder that does nothing on bind or clear, so its view stays unchanged.
 */
package app.form6

import android.view.View
import ru.sellenex.api.form.GxFormField

class EmptyFieldHolder(itemView: View) : FormFieldHolder(itemView) {

    override fun bindField(field: GxFormField) {}

    override fun clearState() {}
}
