package app.events

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Empties the cart of [cart]'s session: kind 1 on logout, kind 0 when another card is chosen and
 * the cart is not shared between cards.
 */
class CartJob(
    private val cart: SessionHolder,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cart.sessionManager.clearInvoices()
    }
}
