package app.ui.click

import android.widget.AutoCompleteTextView

// What ClickDispatcher's dropdown case (material's exposed-dropdown end icon) calls on its text view.

/** Opens the dropdown, or closes it when it is showing. */
fun AutoCompleteTextView.toggle() = if (isPopupShowing) dismissDropDown() else showDropDown()

