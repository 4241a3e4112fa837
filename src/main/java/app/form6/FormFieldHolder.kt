/*
 * Base row holder for form fields, which FormAdapter clears, gives a field, and then binds with
 * bindForm followed by bindField.
 */
package app.form6

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.telrotec.mobile.R
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormField

abstract class FormFieldHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun clearState()

    abstract fun bindField(f: GxFormField)

    open fun bindForm(f: GxForm) {

    }

    var field: GxFormField? = null

    /**
     * Each optional extra view is looked up once and hidden. It is null when the row's layout
     * lacks that ID, so callers use safe calls.
     */
    val extraContainer =
        itemView.findViewById<ViewGroup>(R.id.form_field_holder_ext)?.also { it.visibility = View.GONE }

    val extraImage =
        itemView.findViewById<ImageView>(R.id.form_field_holder_ext_image)?.also { it.visibility = View.GONE }

    val progressBar =
        itemView.findViewById<ProgressBar>(R.id.form_field_holder_ext_progress)?.also { it.visibility = View.GONE }

}
