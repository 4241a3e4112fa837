/*
 * Runs an endless sweep that, every clearCacheCollectorDuration, removes expired timed entries
 * from the backend store and emits their suffix-stripped keys as one event.
 */
package app.cache

import app.serialization2.TimeSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.timedFlowLoop(timed: TimedCache, backend: CacheBackend) {
    // The first sweep waits a full period; coroutine cancellation during delay ends the loop.
    delay(timed.clearCacheCollectorDuration)
    while (true) {
        val ts = TimeSource2.now()
        println("Timed: $ts")
        // Removes expired entries and reports their keys
        val removed = backend.store.removeIf(TimedInvoker.Timed(timed, ts))
        if (removed.isNotEmpty()) {
            backend.events.emit(Keys(removed.map { backend.stripSuffix(it) }))
        }
        delay(timed.clearCacheCollectorDuration)
    }
}
