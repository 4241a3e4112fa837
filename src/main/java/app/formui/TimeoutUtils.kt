/*
 * Runs a ResumableTask on the monitor under a time limit and returns false when the limit expires
 * or the task yields null; a non-positive timeout returns false at once.
 */
package app.formui

import app.barcode.ResumableTask
import app.network2.NetworkMonitor
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun runWithTimeout(monitor: NetworkMonitor, timeoutMillis: Long): Boolean =
    withTimeoutOrNull(timeoutMillis, ResumableTask(monitor, null, 12) as suspend kotlinx.coroutines.CoroutineScope.() -> Boolean?) ?: false
