package app.cards

import abonent.payment.ExInvoice
import abonent.payment.InvoiceState
import app.CommonApi
import app.requests.model.RequestActionState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the actions of an invoice whose card invoice says they come on demand
 * (cardInvoice.actionsByDemand, CardManager.applyCard), stores them on the invoice and announces
 * the change for its first service.
 */
class InvoiceActionsTask(
    private val manager: CardManager,
    private val invoice: ExInvoice,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loader = InvoiceActionsLoader(invoice)
        manager.repository.runOnIo("Получаем действия по счёту") { loader.loadActions(it as CommonApi) }
            .onSuccess { actions ->
                @Suppress("UNCHECKED_CAST")
                invoice.actions = actions as List<RequestActionState>
                loader.publish(InvoiceState(abonentServiceGuid = invoice.abonentServices.firstOrNull()?.guid))
            }
    }
}
