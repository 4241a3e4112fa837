/*
 * Renders one form field as a list row. A divider field only turns the divider on. Any other field
 * hides the divider and shows each label only when its text is non-empty. It shows the value as a
 * lowercase HTML link when the field has a URL, colours warnings with the error colour, and aligns
 * labels by which neighbours are visible. clearState empties and hides everything so a reused row
 * starts blank.
 */
package app.form6

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.telrotec.mobile.R
import androidx.core.text.HtmlCompat
import app.dialog2.UiHelper
import app.flow.FormClickListener
import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxFormFieldType

class FormFieldHolder3(itemView: View): FormFieldHolder(itemView) {

    val nameLabel: TextView = itemView.findViewById(R.id.form_field_holder_label_name)
    private val layout: View = itemView.findViewById(R.id.form_field_holder_layout)
    val descLabel: TextView = itemView.findViewById(R.id.form_field_holder_label_desc)
    val valueLabel: TextView = itemView.findViewById(R.id.form_field_holder_label_value)
    val imageView: ImageView = itemView.findViewById(R.id.form_field_holder_label_image)
    val divider: View = itemView.findViewById(R.id.form_field_holder_label_div)

    init {
        // Set once at construction; the listener gets this holder, so it serves whatever field is
        // bound later.
        itemView.setOnClickListener(FormClickListener(3, this, itemView))
    }

    override fun bindForm(form: GxForm) {
    }

    override fun bindField(field: GxFormField) {
        // The divider branch touches nothing else, so the labels keep whatever clearState or an
        // earlier bind left in them.
        if (field.type == GxFormFieldType.DIVIDER) {
            divider.visibility = View.VISIBLE
        } else {
            with(Ux) { divider.gone() }
            val attach = GxFormExtension.getUrl(field)
            nameLabel.visibility = if (field.name.isNullOrEmpty()) View.GONE else View.VISIBLE
            descLabel.visibility = if (field.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
            valueLabel.visibility = if (field.value.isNullOrEmpty()) View.GONE else View.VISIBLE
            imageView.visibility = if (attach.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Desc sits at the start when it is alone on the row and at the end when a value
            // shares it.
            descLabel.gravity = if (valueLabel.visibility == View.GONE)
                Gravity.START else Gravity.END

            if (attach != null) {
                // An empty but non-null URL still builds a link while the image stays hidden; a
                // null value would print as the text null, though the label is then hidden.
                valueLabel.text = HtmlCompat.fromHtml("<a href='$attach'>${field.value?.lowercase()}</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            } else {
                valueLabel.text = field.value
            }

            if (field.type == GxFormFieldType.WARNING) {
                valueLabel.setTextColor(valueLabel.context.getColor(com.fensanix.sdk.R.color.error))
            } else {
                valueLabel.setTextColor(UiHelper.resolveThemeAttr(valueLabel.context, R.attr.colorOnBackground))
            }

            // The value moves to the start only when the name label is hidden.
            valueLabel.gravity = if (nameLabel.visibility == View.GONE)
                Gravity.START else Gravity.END
            nameLabel.text = field.name
            descLabel.text = field.desc
        }
    }

    override fun clearState() {
        imageView.visibility = View.GONE
        divider.visibility = View.GONE

        valueLabel.visibility = View.GONE
        nameLabel.visibility = View.GONE
        descLabel.visibility = View.GONE

        nameLabel.text = ""
        descLabel.text = ""
        valueLabel.text = ""

        // Both gravities are reset to right, and bindField sets them again for every non-divider
        // field.
        valueLabel.gravity = Gravity.RIGHT
        descLabel.gravity = Gravity.RIGHT
    }
}
