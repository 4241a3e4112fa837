/*
 * Describes a cache policy with a default entry lifetime, an optional sweep interval that defaults
 * to infinite, and the dispatcher backing its coroutine scope.
 */
package app.cache

import kotlin.time.Duration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import app.util2.CachePolicy

data class TimedCache(
    val defaultDuration: Duration,
    val clearCacheCollectorDuration: Duration = Duration.INFINITE,
    val dispatcher: CoroutineDispatcher,
) : CachePolicy() {
    /** Entries expire after [defaultDuration]; no sweep runs, expired ones go on reading. */
    constructor(defaultDuration: Duration, dispatcher: CoroutineDispatcher) :
        this(defaultDuration, Duration.INFINITE, dispatcher)

    /**
     * Each construction builds a new scope, including copies made by the data class copy function.
     */
    val scope = CoroutineScope(dispatcher)

    override fun toString(): String =
        "Timed(defaultDuration=$defaultDuration, clearCacheCollectorDuration=$clearCacheCollectorDuration, dispatcher=$dispatcher)"
}
