/*
 * Reacts to invoice events for one InvoiceFragment, with the constructor choosing the branch. The
 * two-argument constructor handles a MessageCurrentInvoice: it stores the invoice as the
 * fragment's source, fills the header, and builds an ItemAdapter from InvoiceFragment.buildItems.
 * The one-argument constructor handles a later ExInvoice by posting MessageInvoiceChange and
 * swapping the items in the adapter the first branch created.
 */
package app.ui6

import abonent.payment.ExInvoice
import app.detailcard.CallbackFunction
import app.items.ItemViewHolder
import app.button.MessageCurrentInvoice
import app.button.MessageInvoiceChange
import org.greenrobot.eventbus.EventBus
import app.items.ItemAdapter
import app.items.RequestToken
import app.items.ValueHolder
import app.cart.ScreenLambda
import app.util2.bindInvoice
import ru.sellenex.android.app.ui.HostFragmentActivity

class ServiceEventHandler : (Any?) -> Unit {
    /**
     * Set to 0 by the two-argument constructor and to 1 by the other; any value but 0 takes the
     * ExInvoice branch.
     */
    val index: Int
    val invoiceFragment: InvoiceFragment

    constructor(invoiceFragment: InvoiceFragment) {
        index = 1
        this.invoiceFragment = invoiceFragment
    }

    // The activity is accepted but not used.
    constructor(invoiceFragment: InvoiceFragment, hostActivity: HostFragmentActivity) {
        index = 0
        this.invoiceFragment = invoiceFragment
    }

    override fun invoke(arg: Any?) {
        when (index) {
            0 -> {
                val message = arg as MessageCurrentInvoice
                val invoice2 = message.invoice
                invoiceFragment.source = invoice2
                // Swipe is enabled only when the invoice has entries in errorsByGuid.
                invoiceFragment.swipe.isEnabled = !invoice2.errorsByGuid.isEmpty()
                invoiceFragment.confirmMessage = "Сделать запрос по услугам заново?"
                val requestToken = RequestToken(12, invoice2, null)
                invoiceFragment.holder.bind(ValueHolder(requestToken))
                invoiceFragment.holder.bindInvoice(requestToken)
                val headerText = invoiceFragment.headerText
                if (headerText != null) {
                    headerText.text = invoice2.lazyBalance.value.toString()
                }
                // The billing name of the first abonent service; empty when there are no services
                // or any link in the chain is null.
                val display = invoice2.abonentServices
                    .firstOrNull()
                    ?.abonent
                    ?.billing
                    ?.name ?: ""
                val listItems = InvoiceFragment.buildItems(invoice2)

                val itemAdapter = ItemAdapter(
                    listItems,
                    CallbackFunction(19, invoice2, invoiceFragment) as (ItemViewHolder, Int) -> Unit,
                    ScreenLambda(15, listItems, display, invoiceFragment, invoice2) as (ItemViewHolder, Any?) -> Unit
                )
                itemAdapter.selectable = true
                // Stored on the fragment so the ExInvoice branch can replace its items later; the
                // recycler gets the adapter only if the recycler exists.
                invoiceFragment.adapter = itemAdapter
                invoiceFragment.recyclerView?.adapter = itemAdapter
            }
            else -> {
                val invoice = arg as ExInvoice
                // The change is posted with the current source's invoiceId, which is null when no
                // source is set. Replacing the items is skipped when no adapter exists yet.
                EventBus.getDefault().post(MessageInvoiceChange(null, invoiceFragment.source?.invoiceId))
                invoiceFragment.adapter?.setItems(InvoiceFragment.buildItems(invoice))
            }
        }
    }

    companion object {
        /** Named only by the uncalled case 16 of app.detailcard.CallbackFunction: what it showed is not known. */
        @JvmStatic
        fun render(scope: Any?, event: Any?, composer: androidx.compose.runtime.Composer, changed: Int) {}
    }
}
