/*
 * When the field loses focus, rewrites an all-digit entry into a form that LoginClickListener
 * accepts: '9123456789' or '89123456789' becomes '+79123456789'. Other entries of up to ten digits
 * are zero-padded to ten and prefixed, so '1234' becomes '9900060000001234', at 16 characters.
 */
package app.auth2

import android.text.TextUtils
import android.view.View
import android.widget.EditText

class PhoneFocusListener: View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            val editText = view as EditText
            var txt = editText.text.toString()
            if (!TextUtils.isEmpty(txt) && TextUtils.isDigitsOnly(txt)) {
                if (txt.length == 10 && txt.startsWith("9")) {
                    txt = "+7$txt"
                }
                if (txt.length == 11 && txt.startsWith("8")) {
                    txt = txt.substring(1)
                    txt = "+7$txt"
                }
                else if (txt.length <= 10) {
                    txt = "990006${("%010d".format(txt.toLong()))}"
                }
                editText.setText(txt)
            }
        }
    }
}
