package app.formui

import app.barcode.ResumableTask
import app.network2.NetworkMonitor
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Returns false both when the timeout elapses and when the task yields null.
 */
suspend fun runWithTimeout(monitor: NetworkMonitor, timeoutMillis: Long): Boolean =
    withTimeoutOrNull(timeoutMillis, ResumableTask(monitor, null, 12)) ?: false
