package app.ui6

import android.view.View
import app.dialog2.showMessage

/**
 * Click callbacks bound to a [view]; [kind] tells which. 1: a phone picked in the emergency-contact
 * list is dialled ("tel:" link); the dialog's close button reports null and does nothing.
 */
class ViewCallback(private val kind: Int, private val view: View) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val phone = value ?: return
        "tel:$phone".showMessage(view.context)
    }
}
