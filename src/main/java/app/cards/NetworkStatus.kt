package app.cards

import app.network.ConnectionState2
import app.runtime.Failure
import app.upload.NotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Process-wide connection state; it reads OFFLINE until the first setStatus call publishes another
 * value.
 */
object NetworkStatus {
    private val statusFlow = MutableStateFlow(ConnectionState2.OFFLINE)
    val status = statusFlow.asStateFlow()

    fun setStatus(newStatus: ConnectionState2) {
        if (newStatus != ConnectionState2.OFFLINE) {
            // Snapshot first so the shared map can be emptied before the queued entries are
            // walked.
            val items = pendingRequests.toList()
            pendingRequests.clear()
            items.forEach { _ ->
                CoroutineScope(Dispatchers.IO).launch {
                }
            }
        }
        // The new value is published from the IO scope, so collectors may see it after setStatus
        // has returned; the scope runs one launch at a time in call order, so the last value stays.
        scope.launch {
            statusFlow.value = newStatus
        }
    }

    val pendingRequests = mutableMapOf<String, Any?>()
    val sessions = mutableMapOf<String, Any?>()
    private val scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

    val errorState = MutableStateFlow(
        Failure(
            NotFoundException(
                "Нет такого вызова"
            )
        )
    )
}
