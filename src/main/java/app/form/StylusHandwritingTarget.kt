package app.form

import android.view.inputmethod.InputMethodManager

/**
 * Named only by the uncalled case 3 of ValueCollector (a copy of Compose's stylus handwriting
 * trigger): the input method manager [x] and the view [d] handwriting starts in.
 */
interface StylusHandwritingTarget {
    fun x(): InputMethodManager
    val d: Any?
}
