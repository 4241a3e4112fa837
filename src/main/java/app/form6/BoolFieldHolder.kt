/*
 * Shows a yes/no form field as a labelled switch and writes the choice back to the field, posting
 * MessageFormChangeValue on the default EventBus whenever the value changes. bindField sets the
 * switch from the field's list position while the binding flag is raised, so that programmatic
 * change is not echoed back as a user edit.
 */
package app.form6

import android.view.View
import android.widget.TextView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telrotec.mobile.R
import org.greenrobot.eventbus.EventBus
import ru.sellenex.api.form.GxFormExtension.getListPositionByValue
import ru.sellenex.api.form.GxFormField
import app.button.MessageFormChangeValue

class BoolFieldHolder(itemView: View) : FormFieldHolder(itemView){

    val nameView = itemView.findViewById<TextView>(R.id.form_field_holder_bool_name)
    val descView = itemView.findViewById<TextView>(R.id.form_field_holder_bool_desc)
    private var binding = false
    val switchView = itemView.findViewById<SwitchMaterial>(R.id.form_field_holder_bool_value).also {
        // Checked is stored as "0" and unchecked as "1", which matches bindField, where list
        // position 0 means checked.
        it.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!binding) onValueChanged(if (isChecked) "0" else "1")
        }
    }

    fun onValueChanged(s: String?) {
        // Null and empty compare equal, so setting the same value again posts nothing and leaves
        // the error untouched.
        field?.let { field ->
            if ((s ?: "") != (field.value ?: "")) {
                if (s.isNullOrEmpty() && field.optional == false) {
                    switchView.error = "заполните поле"
                } else {
                    switchView.error = null
                }
                field.value = s
                EventBus.getDefault().post(MessageFormChangeValue(field))
            }
        }
    }

    override fun bindField(item: GxFormField) {
        this.nameView.text = item.name
        this.descView.text = item.desc
        this.descView.visibility = if (item.desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        this.nameView.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE

        val position = item.getListPositionByValue()
        switchView.apply {
            binding = true
            // Any position other than 0, including no match, leaves the switch off.
            when (position) {
                0 -> isChecked = true
                1 -> isChecked = false
                else -> isChecked = false
            }
            binding = false
            isEnabled = item.enabled != false
        }
    }

    /**
     * The switch's checked state is left alone here, because the next bindField sets it.
     */
    override fun clearState() {
        this.nameView.text = null
        this.descView.text = null
        this.switchView.error = null
        this.descView.visibility = View.GONE
        this.nameView.visibility = View.GONE
    }
}
