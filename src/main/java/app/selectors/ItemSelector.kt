package app.selectors

import app.button.MessageInvoiceChange
import app.items.ValueHolder
import ru.sellenex.kmp.rpc.rpcmobile.AbonentService

/**
 * Picks list items for a captured event; [kind] tells which. 25: the InvoiceFragment row whose
 * abonent service is the one a MessageInvoiceChange names by abId.
 */
class ItemSelector(private val captured: Any?, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        val event = captured as MessageInvoiceChange
        val service = (item as ValueHolder).value as? AbonentService
        return service != null && service.guid == event.abId
    }
}
