package app.invoices

import kotlinx.serialization.Serializable

/**
 * Where a card action comes from: a request action of an invoice (RAction) or a route card.
 */
@Serializable
enum class CardSource {
    R_ACTION,
    ROUTE,
}
