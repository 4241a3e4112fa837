package app.ui.click

import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.subjects.BehaviorSubject

// The library classes behind ClickDispatcher's first cases (material's end-icon delegates: clear
// text, dropdown menu, password toggle), under the names the dispatcher uses, with their R8
// members pointed at the public API.

/** Opens the dropdown, or closes it when it is showing. */
fun AutoCompleteTextView.toggle() = if (isPopupShowing) dismissDropDown() else showDropDown()

