/*
 * Supplies the cart's data to PayFormBuilder. Payment agents are those common to every invoice,
 * and finances are built only for an agent in that set. The remaining flags are fixed, except
 * canPay, which follows the invoice list.
 */
package app.cart2

import app.belrera.CartType
import app.belrera.PayFormBuilder
import app.session.ChequeService
import app.util2.TagUtil
import cart.GAgent
import app.util2.JsonSerializers
import ru.sellenex.kmp.rpc.rpcmobile.PayFinance
import ru.sellenex.kmp.rpc.rpcmobile.PayFinances

class CartStateProvider(
    service: ChequeService
) :
    PayFormBuilder(service, "CART_FORM_ID") {
    /**
     * Example: invoices whose common tags give agents {1, 2} and {2, 3} intersect to {2}. Agent 1
     * returns null, and agent 2 returns the finances.
     */
    override fun getPayFinances(agentId: Int): PayFinances? {
        val items = service.chequeSource.invoices.value.toList()
        val first = items.firstOrNull()
        // An empty cart yields no agents, so any agentId returns null.
        var availableAgents: List<GAgent> = first?.let { TagUtil.getCommonTags(it) } ?: emptyList()

        // Оплатить можно только агентом, общим для всех позиций
        if (first != null && availableAgents.isNotEmpty() && items.size != 1) {
            availableAgents = items.drop(1).map { TagUtil.getCommonTags(it) }
                .fold(availableAgents.toSet()) { acc, other -> acc intersect other.toSet() }
                .toList()
        }
        val agentIds = availableAgents.map { it.agentId }
        if (!agentIds.contains(agentId)) return null
        val finances = items.map {
            it.items.mapNotNull { i ->
                if(!JsonSerializers.hasEnabledItems(i)) return@mapNotNull null
                PayFinance(
                    i.summ,
                    null,
                    i.financeGuid,
                    i.abonentServiceGuid,
                    i.paymentForm
                )
            }
        }.flatten().toMutableList()
        return PayFinances(finances, null, agentId)
    }

    /**
     * Returns one agent list per invoice, not intersected as in getPayFinances.
     */
    override fun getAgents(): List<List<Int>> {
        return service.chequeSource.invoices.value.map {
            TagUtil.getCommonTags(it).map { it.agentId }
        }
    }

    override fun getRequestState() = CartType.IsCart

    val allowCollapse = true
    override fun isEnabled() = true
    override fun isAgentSelectable() = false
    // The cart can be paid while it holds positions.
    override fun canPay() = service.chequeSource.invoices.value.isNotEmpty()
    override fun isSupported() = true
    override fun isAuthorized() = true
    override fun isPayDone() = false
}
