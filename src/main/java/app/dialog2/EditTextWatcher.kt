/*
 * Watches an EditText in one of two modes, fixed by the constructor used. In mode 0 each text
 * change runs the stored callback, and after the change a refresh icon appears at the end of the
 * field while it holds text. In mode 1 changes go to SpanHelper while it is active: either the
 * changed range is processed at once, or a single lazily created SpanWatcher is registered. The
 * static restoreSelection reprocesses the whole text and then puts the cursor back.
 */
package app.dialog2

import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
import android.widget.EditText
import app.span.SpanHelper
import app.span.SpanWatcher
import com.telrotec.mobile.MobileApplication
import com.telrotec.mobile.R

class EditTextWatcher : TextWatcher {

    // 0: refresh icon and change callback, 1: span processing through SpanHelper
    val mode: Int
    val editText: EditText
    /**
     * In mode 0, false selects the theme-aware icon; in mode 1, false stops all span processing.
     */
    var isEnabled: Boolean = true
    // the change callback in mode 0, the registered SpanWatcher in mode 1
    var callback: Any? = null

    /**
     * Mode 0 constructor; the lambda is stored in callback and run on every onTextChanged.
     */
    constructor(editText: EditText, isEnabled: Boolean, callback: () -> kotlin.Unit){
        this.mode = 0
        this.editText = editText
        this.isEnabled = isEnabled
        this.callback = callback
    }

    /**
     * Mode 1 constructor; callback starts null and gets a SpanWatcher on the first change that
     * needs one.
     */
    constructor(editText: EditText) {
        this.mode = 1
        this.editText = editText
        this.isEnabled = true
        this.callback = null
    }


    private fun onTextEdited(editable: Editable?) {
    }

    private fun beforeTextEdited(start: Int, count: Int, after: Int, sequence: CharSequence?) {
    }

    private fun onTextEditing(start: Int, before: Int, count: Int, sequence: CharSequence?) {
    }

    /**
     * Only mode 0 reacts here, and a disabled EditText keeps whatever drawable it already has.
     */
    override fun afterTextChanged(editable: Editable?) {
        if(mode != 0)
            return
        if(editText.isEnabled)
            if(!isEnabled){
                // The dark variant is used only when isEnabled is false and the application
                // reports a dark theme.
                val image = if((editText.context.applicationContext as MobileApplication).isDarkTheme()) R.drawable.baseline_refresh_dark_24 else R.drawable.baseline_refresh_24
                // Empty or null text passes resource 0, which clears the right-hand drawable.
                editText.setCompoundDrawablesWithIntrinsicBounds(0,0,if (editable != null && editable.isNotEmpty())  image else 0,0)
            }
            else {
                editText.setCompoundDrawablesWithIntrinsicBounds(0,0,if (editable != null && editable.isNotEmpty()) R.drawable.baseline_refresh_24 else 0,0)
            }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        if(mode == 0){
            (callback as Function0<*>).invoke()
            return
        }

        if(editText.isInEditMode || !isEnabled)
            return

        if(SpanHelper.isActive()){
            // Deletions, where fewer characters arrive than were replaced, are ignored.
            if(before > count)   return
            if(sequence !is Spannable)    return
            // kind 1: process the changed range now, kinds 0 and 3: register the watcher
            when(SpanHelper.get().getKind()){
                1 -> {
                    // Example: typing 3 characters at offset 5 gives notifyChange(5, 8, 0,
                    // sequence).
                    SpanHelper.get().notifyChange(start, count + start, 0, sequence)
                }
                0, 3 -> {
                    val helper = SpanHelper.get()
                    // The watcher is created once and reused, but register is called again on
                    // every qualifying change.
                    if(callback == null)
                        callback = SpanWatcher(this.editText)
                    helper.register(callback as SpanWatcher)
                }
                else ->{
                    return
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun restoreSelection(text: EditText?, kind: Int) {
            // Does nothing for other kinds, for a null field, or for one not attached to a window.
            if(kind == 1 && text != null && text.isAttachedToWindow){
                val editable = text.editableText

                val selectionStartCursor: Int = Selection.getSelectionStart(editable)
                val selectionEndCursor: Int = Selection.getSelectionEnd(editable)

                // A null editable is treated as length 0.
                SpanHelper.get().notifyChange(0, editable?.length?:0, 0, editable)

                // Positions are -1 when absent; if only one end is valid, the cursor collapses to
                // that end.
                if ((selectionStartCursor >= 0) && (selectionEndCursor >= 0))
                    Selection.setSelection(editable, selectionStartCursor, selectionEndCursor)
                else if (selectionStartCursor >= 0)
                    Selection.setSelection(editable, selectionStartCursor)
                else if (selectionEndCursor >= 0)
                    Selection.setSelection(editable, selectionEndCursor)
            }
        }
    }
}
