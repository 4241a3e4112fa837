package app.ui6

import app.button.PaymentEvent
import app.button.ScreenState
import app.fragments.CartVariantFragment
import org.greenrobot.eventbus.EventBus

class PaymentPage : CartVariantFragment() {
    override val state = ScreenState.PAYMENT
    override var formTitle: String = "Платеж"
    override val hasTopLevelBack: Boolean = false
    override val isHostMode = false

    /**
     * Never returns normally: !! throws when no sticky PaymentEvent exists, and otherwise
     * ClassCastException is thrown.
     */
    override fun getVariantName(): String {
        // Always fails: the sticky event is not of the type this page expects.
        EventBus.getDefault().getStickyEvent(PaymentEvent::class.java)!!
        throw ClassCastException()
    }
}
