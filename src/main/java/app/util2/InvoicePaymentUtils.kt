/*
 * These are invoice payment helpers on SessionHolder. One turns the invoice into JSON and loads it
 * through sessionManager on the holder's scope. The others ask sessionManager whether the invoice
 * is already registered under its timeoutMillis.
 */
package app.util2

import abonent.payment.ExInvoice
import abonent.payment.toJson
import app.events.SessionHolder
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.vector.ImageVector

@JvmField
var cache: ImageVector? = null

public fun SessionHolder.startCardPayment(pan: String, invoice: ExInvoice, onComplete: () -> Unit) {
    val cardInvoice = invoice.cardInvoice?.toJson()
    val abonentServices = invoice.abonentServices.toJson()
    val timeoutMillis = invoice.timeoutMillis
    // The invoice parts are turned into JSON before the launch, so the coroutine only uses those
    // values. onComplete runs only after loadInvoice returns without throwing.
    scope.launch {
        sessionManager.loadInvoice(pan, cardInvoice, abonentServices, timeoutMillis)
        onComplete()
    }
}
public fun SessionHolder.isInvoiceRegistered(invoice: ExInvoice): Boolean = sessionManager.hasInvoice(invoice.timeoutMillis, invoice.invoiceId)

public fun SessionHolder.needsPayment(invoice: ExInvoice): Boolean {
    val delay = invoice.timeoutMillis
    return invoice.isBlockedForPeriod(delay) && !sessionManager.hasInvoice(delay, invoice.invoiceId)
}
