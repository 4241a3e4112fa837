/*
 * Tells whether a timed item is older than an allowed duration in milliseconds.
 */
package app.cache

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

fun CacheItemTimed.expired(expires: Duration, now: Long): Boolean {
    if (expires == Duration.INFINITE) return false
    val period = (now - date).toDuration(DurationUnit.MILLISECONDS)
    // Strict comparison: an age exactly equal to expires still counts as fresh.
    return period.inWholeMilliseconds > expires.inWholeMilliseconds
}
