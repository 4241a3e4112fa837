package app.cards

import ru.sellenex.kmp.rpc.rpcmobile.RouteCard

/**
 * Both lists may hold null entries, so readers must handle them.
 */
public data class ExInvoices(
    public val routeCards: List<RouteCard?>,
    public val items: List<String?>,
)
