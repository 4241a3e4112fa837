package app.form6

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * The keyboard's Done on a plain input field (FormFieldHolder2 type 1): the field gives up focus,
 * so FocusChangeListener commits the text; the default handling then closes the keyboard.
 */
class CounterEntry(val holder: FormFieldHolder2) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            v.clearFocus()
        }
        return false
    }
}
