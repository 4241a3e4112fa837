/*
 * Routes a touch by caseIndex either to tap-timed toggling of a dropdown field or to clearing an
 * edit text when the user releases over its trailing drawable.
 */
package app.ui.click

import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.AutoCompleteTextView

/**
 * Touch listener shared by several views; [caseIndex] selects the behaviour applied to [target].
 */
class TouchDispatcher(
    val target: Any,
    val caseIndex: Int
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (caseIndex) {
            0 -> {
                val panel = target as AutoCompleteTextView
                // Only ACTION_UP (action 1) counts. If more than 300 ms have passed since the last
                // tap, or the gap is negative, tapped is cleared before toggle runs. For example,
                // taps 120 ms apart keep tapped true through the second toggle.
                if (event.action == 1) {
                    val dt = System.currentTimeMillis() - panel.lastTapTime
                    if (dt < 0 || dt > 300) {
                        panel.tapped = false
                    }
                    panel.toggle()
                    panel.tapped = true
                    panel.lastTapTime = System.currentTimeMillis()
                }
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs.
                return false
            }

            else -> {
                val editText = target as EditText
                // A release over the trailing compound drawable clears the field and reopens the keyboard
                return if (event.action == 1 && event.x >= editText.width - editText.compoundPaddingRight) {
                    // performClick reports the click to click and accessibility handling, and
                    // returning true consumes the event. With a width of 400 and right padding of
                    // 48, a release at any x of 352 or more qualifies.
                    v.performClick()
                    editText.setText("")
                    editText.requestFocus()
                    val context = editText.context
                    val imm = context.getSystemService(InputMethodManager::class.java)
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    imm.showSoftInput(editText, 1)
                    true
                } else {
                    false
                }
            }
        }
    }
}
