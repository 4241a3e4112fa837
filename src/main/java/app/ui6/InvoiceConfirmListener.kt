/*
 * Handles a click on the payment confirmation dialog. It finds the first invoice in the host's
 * current card that holds the confirmed service, applies the built payment to that service and
 * posts a MessageInvoiceChange for it.
 */
package app.ui6

import android.content.DialogInterface
import invoices.applyPayment
import invoices.buildPayFinance
import org.greenrobot.eventbus.EventBus
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService
import app.button.MessageInvoiceChange
import app.layout.ColorValue

class InvoiceConfirmListener(val owner: InvoiceFragment, val finance: ColorValue) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        // The cast throws ClassCastException if the finance's service is not an AbonentService.
        val extService = finance.service as AbonentService

        owner.hostHelper?.let { manager ->
            val invoiceList = manager.cardSubject.value?.value?.items ?: emptyList()
            // Apply the payment to the first invoice that holds the same service
            for (invoice in invoiceList) {
                val service = invoice.abonentServices.find { it.guid == extService.guid } ?: continue
                val financeType = finance.financeType
                // If buildPayFinance returns null, no payment is applied, but the change is still
                // posted and the search stops.
                buildPayFinance(extService, financeType)?.let { applyPayment(service, it, financeType) }
                EventBus.getDefault().post(MessageInvoiceChange(service.guid, invoice.invoiceId))
                break
            }
        }

        // The dialog is dismissed on every click, including when hostHelper is null or the card
        // holds no invoices.
        di.dismiss()
    }

}
