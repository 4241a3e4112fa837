/*
 * Carries an address together with its invoice. bind hands the invoice to an InvoiceBinding's
 * state flow, whose Compose content turns it into a card. Equality and hashing cover both fields.
 */
package app.card

import androidx.viewbinding.ViewBinding
import abonent.payment.ExInvoice
import app.addresses.AddressItemType
import kotlinx.coroutines.launch
import ru.sellenex.kmp.rpc.urequest.RAddress

class InfoItem(
    val address: RAddress,
    val invoice: ExInvoice,
) : ListEntry {

    override val id: String = address.name

    init {
        address.order
    }

    override val type: AddressItemType = AddressItemType.INFO

    override fun bind(viewBinding: ViewBinding) {
        // A binding whose root tag is not an InvoiceBinding is skipped without error.
        val holder = viewBinding.root.tag as? InvoiceBinding ?: return
        val invoiceValue = invoice

        // The emission runs on the holder's Main scope. StateFlow drops a value equal to the
        // current one, so rebinding the same invoice yields no new state.
        holder.scope.launch {
            holder.mutableState.emit(invoiceValue)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoItem) return false
        if (address != other.address) return false
        if (invoice != other.invoice) return false
        return true
    }

    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + invoice.hashCode()
        return result
    }

    override fun toString(): String = "PInfo(address=$address, invoice=$invoice)"
}
