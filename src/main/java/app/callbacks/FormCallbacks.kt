package app.callbacks

import android.util.Log

/**
 * The ready callbacks FormFragment gives the payment state apps it appends to a form app: 10 the
 * receipt (PayFormStateApp), 11 the payment wait screen, 12 the payment widget. They capture
 * nothing, so they can only report the id the app was ready with; the form app itself moves on.
 */
class FormCallbacks(val kind: Int) : (String) -> Unit {
    override fun invoke(id: String) {
        when (kind) {
            10 -> Log.d("FormCallbacks", "receipt ready: $id")
            11 -> Log.d("FormCallbacks", "payment wait ready: $id")
            else -> Log.d("FormCallbacks", "payment widget ready: $id")
        }
    }
}
