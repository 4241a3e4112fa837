/*
 * Describes one serializable cart line: its identifiers, display text, agents, amount, optional
 * payment form and whether it is enabled.
 */
package cart

import kotlinx.serialization.Serializable
import money.Money
import ru.sellenex.kmp.rpc.rpcmobile.PaymentForm

@Serializable
data class CartItemLine(
    val id: String,
    val financeGuid: String,
    val name: String,
    val description: String?,
    val abonentServiceGuid: String,
    val agents: List<GAgent>,
    val summ: Money,
    val paymentForm: PaymentForm?,
    val enabled: Boolean,
)
