package app.cards

import abonent.payment.ExInvoice
import ru.sellenex.kmp.rpc.rpcmobile.RouteCard

/**
 * A loaded card's route cards and invoices. The route list may hold null entries, so readers
 * must handle them.
 */
public data class ExInvoices(
    public val routeCards: List<RouteCard?>,
    public val items: List<ExInvoice>,
)
