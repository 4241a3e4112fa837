package app.cards

import abonent.payment.AccountData
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs after a sign-in on the session scope (SessionManager.setupAccount): kind 0 tells the
 * loading state whether account data arrived, kind 1 sends the account's pan to the chat.
 */
class RemoteUserTask(
    private val session: CardManager,
    private val data: AccountData?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PaymentRequestLambda(session, data, kind).invokeSuspend()
    }
}

/**
 * Runs after a card was applied (CardManager.applyCard): kind 0 refreshes the card in the invoice
 * cache, kind 1 publishes the card's routes in resultState.
 */
class CardSuspendTask(
    private val session: CardManager,
    private val card: ru.sellenex.kmp.rpc.rpcmobile.Card,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        RouteCardLambda(session, card, kind).invokeSuspend()
    }
}

/**
 * Runs on the manager's scope when a session ends (CardManager.logout): the service state of the
 * old session (cart invoices, caches, pollers) is reset.
 */
class ManagerSuspendTask(
    private val manager: CardManager,
    private val arg: Any?,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.presenter.syncService.reset(false)
    }
}
