package app.cards

import abonent.payment.ExInvoice
import abonent.payment.InvoiceState
import app.CommonApi
import app.button.MessageInvoiceChange
import app.requests.model.RequestActionState
import mr.d_2
import ru.sellenex.kmp.rpc.urequest.RAction

class InvoiceActionsLoader(private val invoice: ExInvoice) {
    suspend fun loadActions(api: CommonApi): List<RequestActionState> {
        // A null reply counts as no actions, and null items are dropped before wrapping.
        return (api.rpcMobile.actionsByInvoice(this.invoice.invoiceId) ?: emptyList<RAction>()).filterNotNull().map { RequestActionState(it) }
    }

    /**
     * Announces a change for this invoice under the state's service guid.
     */
    fun publish(state: InvoiceState) {
        d_2.b().f(MessageInvoiceChange(state.abonentServiceGuid, this.invoice.invoiceId))
    }
}
