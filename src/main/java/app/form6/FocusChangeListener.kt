/*
 * On every focus change, a sum field whose text parses to zero or less is emptied. Then, when an
 * enabled view loses focus, a FocusRunnable is posted to it, and a TextInputEditText whose text
 * differs from the field value passes that text to the holder's onTextEntered.
 */
package app.form6

import android.view.View
import android.widget.EditText
import app.dialog2.UiHelper
import app.focus.FocusRunnable
import money.Money
import app.util2.DecimalParser2
import com.google.android.material.textfield.TextInputEditText
import ru.sellenex.api.form.GxFormExtension.isSumm

class FocusChangeListener(val holder: FormFieldHolder2, val edit: EditText) : View.OnFocusChangeListener{
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if(holder.field?.isSumm == true){
            // Null text counts as Money.ZERO, so it is cleared as well.
            val txt = edit.text?.toString()?.let { DecimalParser2.parse(it)}?:Money.ZERO
            if(txt.amount<=0){
                edit.setText("")
            }
        }
        // A null or disabled view stops here, after the sum check has already run.
        if (!(v?.isEnabled ?: return)) return
        if (!hasFocus) v.post(FocusRunnable(holder,v))
        if (hasFocus) return
        if (v !is TextInputEditText) return
        if (v.text?.toString() != this.holder.field?.value) this.holder.onTextEntered(v.text?.toString())
    }
}
