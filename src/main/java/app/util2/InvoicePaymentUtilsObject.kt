package app.util2

import abonent.payment.ExInvoice
import app.events.SessionHolder

/**
 * The invoice-payment helpers of InvoicePaymentUtils.kt under the object its Kotlin callers name
 * (InvoicePaymentUtils.needsPayment(cart, invoice) …); each one forwards to the top-level function.
 */
object InvoicePaymentUtils {
    @JvmStatic
    fun needsPayment(cart: SessionHolder, invoice: ExInvoice): Boolean = cart.needsPayment(invoice)

    @JvmStatic
    fun isInvoiceRegistered(cart: SessionHolder, invoice: ExInvoice): Boolean = cart.isInvoiceRegistered(invoice)

    /** [onComplete] runs once the invoice is in the cart; what it returns is dropped. */
    @JvmStatic
    fun startCardPayment(cart: SessionHolder, pan: String, invoice: ExInvoice, onComplete: () -> Any?) =
        cart.startCardPayment(pan, invoice) { onComplete() }
}
