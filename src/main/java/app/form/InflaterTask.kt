package app.form

import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity

/**
 * Posted by FormFragment after its placeholder view: kind 0 when the screen was opened without
 * an event (nothing to show, so the screen is left), kind 1 for a CATEGORY form, whose content
 * comes from the form events.
 */
class InflaterTask(val inflater: LayoutInflater, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (inflater.context as? FragmentActivity)?.onBackPressedDispatcher?.onBackPressed()
            else -> Log.d("FormFragment", "category form placeholder shown")
        }
    }
}
