/*
 * Loads an account's payment history once, caches it, and looks up payments by number. A mutex
 * guards the shared list, so concurrent callers wait on each other and only one fetch runs at a
 * time. findPayment goes through loadHistory and so shares the same cache.
 */
package app.cards.repository

import app.debug.createLogger
import app.gx.model.GxAccount
import app.runtime.EmptyStateImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import r7.AgentComparator
import ru.sellenex.kmp.rpc.rpcmobile.PayHistoryItem
import ru.sellenex.kmp.rpc.rpcmobile.RpcMobile

class PaymentHistoryRepository(
    private val account: GxAccount,
    private val api: RpcMobile
) {

    private val logger = createLogger(3, this)
    private val historyState = MutableStateFlow(EmptyStateImpl())
    private val mutex = Mutex()
    private val items = ArrayList<PayHistoryItem>()

    suspend fun loadHistory(): List<PayHistoryItem> = mutex.withLock(items) {
        // Only the first call hits the server; later calls reuse the cached list
        if (items.isEmpty()) {
            // A failed or empty response leaves the list empty, so the next call asks the server
            // again; failures are logged, not thrown.
            runCatching {
                api
                    .getPayHistory(account.pan)
                    ?.payHistoryItems
                    ?.filterNotNull()
                    .orEmpty()
                    .sortedWith(AgentComparator(8))
                    .also(items::addAll)
            }.onFailure {
                logger.logError("ProxyPayments", it)
            }
        }
        // The caller receives the cached ArrayList itself, not a snapshot of it.
        return items
    }

    suspend fun findPayment(paymentNumber: Long?): PayHistoryItem? {
        // A null paymentNumber matches only items whose payNumber is null.
        return loadHistory().firstOrNull { it.payNumber == paymentNumber }
    }
}
