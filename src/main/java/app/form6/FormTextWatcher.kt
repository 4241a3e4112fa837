/*
 * Forwards each text edit of a FormFieldHolder2's box into its form field according to mode. Mode
 * 0 updates the required-field error and then calls onTextEntered, and mode 1 only calls
 * onTextEntered. Any other mode does the compare, error, write and post steps itself, like the
 * non-dropdown branch of onTextEntered.
 */
package app.form6

import android.text.Editable
import android.text.TextWatcher
import app.button.MessageFormChangeValue
import app.util2.isSameText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import ru.sellenex.api.form.GxFormExtension.isSumm
import app.util2.isSameText

class FormTextWatcher(val holder: FormFieldHolder, val mode : Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = s.toString()
        when(mode){
            0->{
                // Every mode casts holder to FormFieldHolder2, so any other holder type throws
                // ClassCastException.
                val holder = holder as FormFieldHolder2
                // The error is set here first because onTextEntered returns early when the text
                // equals the value, and would then leave the error unchanged.
                if (text.isEmpty()) {
                    if (holder.field?.optional == false) {
                        holder.layout.error = "заполните поле"
                    } else {
                        holder.layout.error = null
                    }
                } else {
                    holder.layout.error = null
                }
                holder.onTextEntered(text)
            }
            1->{
                val holder = holder as FormFieldHolder2
                holder.onTextEntered(text)
            }
            else->{
                val holder = holder as FormFieldHolder2
                val layout: TextInputLayout= holder.layout
                val field = holder.field ?: return
                if (text == (field.value ?: "")) return
                if (holder.field?.isSumm==true && isSameText(field.value, text)) {
                    return
                }
                if (text.isEmpty() && holder.field?.optional == false) {
                    layout.error = "заполните поле"
                } else {
                    layout.error = null
                }
                // Writes the text and posts MessageFormChangeValue, as onTextEntered does.
                field.value = text
                EventBus.getDefault().post(MessageFormChangeValue(field))
                return
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
