/*
 * Keeps two string-keyed flow caches backed by timed caches: pay sums with a 15-second lifetime
 * and cart info with a 5-minute lifetime. Each has a RefreshClearPolicy tagged 0 or 1. refreshAll
 * empties both caches, the short one first.
 */
package app.belrera

import app.cache.FlowCache
import app.cache.TimedCache
import app.cookies.IoDispatchers
import app.runtime.GxResult
import app.session.ChequeService
import ru.sellenex.kmp.rpc.rpcmobile.PaySumm
import ru.sellenex.kmp.rpc.rpcmobile.PaymentCartInfo
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class PaySummRefresher(
    val service: ChequeService
) {
    companion object {
        val shortDelay = 15.seconds
        val longDelay = 5.minutes
    }

    val refreshShort = FlowCache<String, GxResult<PaySumm>>(TimedCache(shortDelay, IoDispatchers.io), RefreshClearPolicy(this, 0))
    val refreshLong = FlowCache<String, GxResult<PaymentCartInfo>>(TimedCache(longDelay, IoDispatchers.io), RefreshClearPolicy(this, 1))

    /**
     * Each clearAll is awaited in turn, so the cart-info cache is cleared only after the pay-sum
     * cache.
     */
    suspend fun refreshAll() {
        refreshShort.clearAll()
        refreshLong.clearAll()
    }
}
