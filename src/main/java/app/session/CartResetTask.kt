package app.session

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Resets the service state when no card is selected any more (CardManager.setCurrentPan with an
 * empty pan); with [keepCart] (the cart is shared between cards) the cart's invoices stay.
 */
class CartResetTask(
    private val service: ChequeService,
    private val keepCart: Boolean,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.reset(keepCart)
    }
}
