/*
 * Fetches a list for each string key through RpcCallLambda and keeps the results in a FlowCache
 * backed by a TimedCache, with one Mutex making concurrent calls wait their turn.
 */
package cart

import app.cache.CachePolicy
import app.cache.FlowCache
import app.cache.TimedCache
import app.session.ChequeService
import app.session.RpcCallLambda
import app.cookies.IoDispatchers
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.sync.Mutex
import app.dispatch.TaskDispatcher

class PageLoader(service: ChequeService) {

    val service = service

    val mutex = Mutex(false)

    val cache = FlowCache<String, List<*>>(
        TimedCache(TTL, IoDispatchers.io),
        { TaskDispatcher(this, 15)() as String }
    )

    // Only one load runs at a time; results are cached for TTL.
    suspend fun fetchPage(key: String): List<*> {
        this.mutex.lock(null)
        try {
            return this.cache.fetch(
                key, CachePolicy.No, { RpcCallLambda(1, this, key).run() as List<*> }
            )
        } finally {
            // Unlocking in finally releases the mutex even when the fetch throws; otherwise one
            // failed load would block every later call.
            this.mutex.unlock(null)
        }
    }

    companion object {

        val TTL = 5.minutes

    }
}
