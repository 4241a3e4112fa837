package app.session

import app.cache.CachePolicy
import app.cache.DefaultFontFamily
import app.cache.FlowCache
import app.dispatch.TaskDispatcher
import kotlinx.coroutines.sync.Mutex
import ru.sellenex.kmp.rpc.rpcmobile.Cheque
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class ChequeLoader(val service: ChequeService) {
    private val chequeStore = FlowCache(DefaultFontFamily, TaskDispatcher(this, 10))
    private val lock = Mutex()

    suspend fun getCheque(pacsId: String): Cheque? {
        // Calls are serialised, so concurrent cheque requests reach the cache one at a time.
        lock.lock()
        try {
            return chequeStore.fetch(pacsId, CachePolicy.No) { RpcCallLambda(0, this, pacsId).run() as Cheque?
            }
        } finally {
            // Unlocking in finally keeps a failed fetch from holding the lock.
            lock.unlock()
        }
    }

    private companion object {
        val ChequeCacheTtl: kotlin.time.Duration = 5.toDuration(DurationUnit.MINUTES)
    }
}
