package app.focus

import android.view.View
import android.widget.EditText
import app.dialog2.UiHelper
import app.form6.FormFieldHolder2

/**
 * Posted when a form field loses focus: once the focus change has settled, the keyboard is hidden
 * unless another text field took the focus.
 */
class FocusRunnable(val holder: FormFieldHolder2, val view: View) : Runnable {
    override fun run() {
        if (view.hasFocus()) return
        if (view.rootView?.findFocus() is EditText) return
        UiHelper.hideKeyboard(view)
    }
}
