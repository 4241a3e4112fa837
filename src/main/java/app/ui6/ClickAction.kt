/*
 * Forwards a click to the owning fragment: kinds 0 and 1 open the contact website, and any other
 * kind calls the emergency contact.
 */
package app.ui6

import android.view.View

class ClickAction(
        val owner: UserRequestsFragment,
        val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> owner.openContactWebsite()
            else -> owner.callEmergencyContact(view)
        }
    }
}
