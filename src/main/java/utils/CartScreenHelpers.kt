package utils

import abonent.payment.ExInvoice
import androidx.compose.runtime.Composer
import app.events.SessionHolder

object InfoLabels {
    // Named only by the uncalled case 3 of app.cart.ScreenLambda; its body is not known.
    @JvmStatic
    external fun infoLabel(text: String, style: Any?, spec: Any?, content: Function4<*, *, *, *, *>, composer: Composer, changed: Int)
}

object SessionChecks {
    /**
     * Whether the cart [session] holds the [invoice] (its card invoice in the debt period 300000);
     * an invoice row shows its mark only when it does not (app.cart.ScreenLambda case 15).
     */
    @JvmStatic
    fun matches(session: SessionHolder, invoice: ExInvoice): Boolean =
        session.sessionManager.hasInvoice(300000, invoice.cardInvoice?.id ?: "")
}
