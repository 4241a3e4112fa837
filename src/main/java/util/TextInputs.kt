package util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

object TextInputs {
    /**
     * Runs [action] after each change of [editText]'s text; with [distinct] only when the text
     * really differs from what it was before the change.
     */
    @JvmStatic
    fun afterTextChanged(editText: EditText, distinct: Boolean, action: () -> Unit): TextWatcher {
        val watcher = object : TextWatcher {
            private var before: String? = null

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                before = s?.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (!distinct || before != s?.toString()) action()
            }
        }
        editText.addTextChangedListener(watcher)
        return watcher
    }
}
