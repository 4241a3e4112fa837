package app.cards

import app.events.SessionHolder
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * When the cart is shared between cards and another card is chosen (CardManager.selectCard), the
 * cart items of that card's pan are dropped, since its services may have changed since they were
 * added; [callback] then gets true when something was removed (it tells the user so).
 */
class CartPanTask(
    private val cart: SessionHolder,
    private val pan: String,
    private val callback: (Any?) -> Any?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val invoices = cart.sessionManager
        val ids = invoices.invoices.value.filter { it.pan == pan }.mapNotNull { it.cartInvoice?.invoiceId }
        var removed = false
        for (id in ids) {
            removed = invoices.removeInvoiceIfPresent(id) || removed
        }
        callback(removed)
    }
}
