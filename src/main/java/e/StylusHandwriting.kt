@file:Suppress("ClassName")

package e

import android.view.View
import android.view.inputmethod.InputMethodManager

// Named only by the uncalled case 3 of app.form.ValueCollector (a copy of Compose's stylus
// handwriting trigger, API 34 and up).

object g_2 {
    /** Starts stylus handwriting in [view] through the input method manager. */
    @JvmStatic
    fun o(imm: InputMethodManager, view: View) {
        imm.startStylusHandwriting(view)
    }
}
