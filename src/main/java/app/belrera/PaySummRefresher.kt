package app.belrera

import app.cache.FlowCache
import app.cache.TimedCache
import app.cookies.IoDispatchers
import app.session.ChequeService
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal class PaySummRefresher(
    val service: ChequeService
) {
    companion object {
        val shortDelay = 15.seconds
        val longDelay = 5.minutes
    }

    /**
     * The two caches differ only in lifetime (15 seconds vs 5 minutes) and in the index 0 or 1
     * passed to RefreshClearPolicy.
     */
    val refreshShort = FlowCache(TimedCache(shortDelay, IoDispatchers.io), RefreshClearPolicy(this, 0))
    val refreshLong = FlowCache(TimedCache(longDelay, IoDispatchers.io), RefreshClearPolicy(this, 1))

    /**
     * Clears both caches, short one first.
     */
    suspend fun refreshAll() {
        refreshShort.clearAll()
        refreshLong.clearAll()
    }
}
