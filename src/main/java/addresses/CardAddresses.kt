package addresses

import app.invoices.GxCardInvoice
import app.invoices.GxCardLine
import app.serializers.AddressType
import app.serializers.GxCardAddress

/**
 * The card's lines (CardCache.listLines) packed by the address of their invoices, as the home
 * selector's forms read them: a line's title is its address order; lines with no known address
 * (the card's route actions among them) go into one pack without an address.
 */
fun List<GxCardLine>.toAddresses(): List<GxCardAddress> {
    val known = filterIsInstance<GxCardInvoice>().mapNotNull { it.cardInvoice?.abonent?.address }.associateBy { it.order }
    return groupBy { if (it.title() in known) it.title() else "" }.map { (order, lines) ->
        val address = known[order]
        if (address == null) GxCardAddress.EMPTY.copy(lines = lines)
        else GxCardAddress(address.id, address.name, address.fullName.orEmpty().filterNotNull().joinToString(", "),
            AddressType.ADDRESS, order, null, emptyList(), lines)
    }
}
