package app.ui.click

import java.util.WeakHashMap
import android.widget.AutoCompleteTextView

// The tap state TouchDispatcher's dropdown case keeps per field (material's exposed-dropdown
// delegate holds it in two fields: dropdownPopupDirty and dropdownPopupActivatedAt).

private class TapState(var tapped: Boolean = false, var lastTapTime: Long = Long.MAX_VALUE)

private val tapStates = WeakHashMap<AutoCompleteTextView, TapState>()

private val AutoCompleteTextView.tapState: TapState
    get() = tapStates.getOrPut(this) { TapState() }

/** Whether the dropdown was opened by the last tap. */
var AutoCompleteTextView.tapped: Boolean
    get() = tapState.tapped
    set(value) {
        tapState.tapped = value
    }

/** When the dropdown was last opened by a tap (System.currentTimeMillis). */
var AutoCompleteTextView.lastTapTime: Long
    get() = tapState.lastTapTime
    set(value) {
        tapState.lastTapTime = value
    }
