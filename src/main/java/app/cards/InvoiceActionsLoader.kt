/*
 * Binds one invoice so its request actions can be fetched from the mobile RPC API and changes to
 * it announced on the default EventBus.
 */
package app.cards

import abonent.payment.ExInvoice
import abonent.payment.InvoiceState
import app.CommonApi
import app.button.MessageInvoiceChange
import app.requests.model.RequestActionState
import org.greenrobot.eventbus.EventBus
import ru.sellenex.kmp.rpc.urequest.RAction

class InvoiceActionsLoader(private val invoice: ExInvoice) {
    suspend fun loadActions(api: CommonApi): List<RequestActionState> {
        // A null list becomes empty and null elements are dropped before each RAction is wrapped.
        return (api.iRpcMobile.actionsByInvoice(this.invoice.invoiceId) ?: emptyList<RAction>()).filterNotNull().map { RequestActionState(it) }
    }

    fun publish(state: InvoiceState) {
        EventBus.getDefault().post(MessageInvoiceChange(state.abonentServiceGuid, this.invoice.invoiceId))
    }
}
