package app.checkout.form

import android.view.View

/**
 * Waits for the snackbar container's first layout and then takes itself off the view.
 */
class LayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
    }
}
