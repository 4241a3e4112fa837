/*
 * Holds a shared, mutable map of per-method RPC timeouts, seeded with one 300 ms entry.
 */
package ru.sellenex.kmp.rpc

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

object Baselines {
    var baselineRpcMobile: MutableMap<String, Duration> = mutableMapOf(
        "getChildAbonentService" to 300.toDuration(DurationUnit.MILLISECONDS)
    )
}
