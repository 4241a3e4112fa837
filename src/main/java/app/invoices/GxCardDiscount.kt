package app.invoices

import kotlinx.serialization.Serializable

/**
 * A line of the card that is not an invoice: the card's route actions (invoiceId "0") or a group of
 * actions of a simple service.
 */
@Serializable
data class GxCardDiscount(
    val invoiceId: String,
    val actions: List<GxCardAction>,
    val actionsByDemand: Boolean,
    val orderId: String,
    val parentId: String?,
) : GxCardLine {
    override fun title(): String = orderId
    override fun code(): String = invoiceId
    override fun lines(): List<GxCardAction> = actions
    override fun enabled(): Boolean = actionsByDemand
}
