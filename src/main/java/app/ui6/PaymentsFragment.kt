/*
 * Payments list screen: a host-mode PaymentsAppFragment with top-level back and a payments title.
 */
package app.ui6

import app.button.ScreenState
import app.fragments.PaymentsAppFragment

class PaymentsFragment : PaymentsAppFragment() {
    override val state = ScreenState.PAYMENTS
    override val hasTopLevelBack: Boolean = true
    override var formTitle: String = "Платежи"
    override val isHostMode = true
}
