/*
 * Polls a payment's state until it is paid, a status check throws, or the attempt limit runs out.
 * When it is paid, the numeric key is emitted on a replaying flow; otherwise a change notice is
 * sent. refresh records the key in the shared active list under the mutex, so a second call for
 * the same key skips polling, and the key is removed when polling ends. This class reads and
 * writes the active list and the failures map only inside the mutex.
 */
package app.payform

import app.cookies.IoDispatchers
import app.session.ChequeService
import status.PayStatus
import app.util2.PayStatusMapper
import app.util2.randomId
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PaymentPoller(
    private val service: ChequeService,
) {
    val dispatcher: CoroutineDispatcher = IoDispatchers.io
    /**
     * With replay = 1 and DROP_OLDEST, emit never suspends, and a late collector still receives
     * the most recent paid key.
     */
    protected val events = MutableSharedFlow<Long>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    var scope = CoroutineScope(SupervisorJob() + dispatcher)
    val active = mutableListOf<String>()
    internal val failures = mutableMapOf<String, Throwable>()
    private val mutex = Mutex()

    protected suspend fun pollPayment(key: String) {
        val payments = service.paymentState
        var payment = payments.loadPayment(key)
            ?: throw Exception("Платеж с номером $key не найден")

        val interval: Int = 5
        val duration: Int = 60
        val retryAttempts: Int = 2

        // Clears an error left by an earlier poll of this key, which would otherwise end the loop
        // at once.
        mutex.withLock { failures.remove(key) }

        // Waits [interval] seconds per attempt, up to [duration] attempts;
        // the status is queried from attempt [retryAttempts] on.
        var elapsed = 0
        while (
            PayStatusMapper.toPayStatus(payment) != PayStatus.PAID
            && elapsed < duration
            && mutex.withLock { failures[key] } == null
        ) {
            delay(interval.toDuration(DurationUnit.SECONDS))
            elapsed += 1

            // With retryAttempts = 2, the first check runs after the second delay, about 10
            // seconds in. After 60 attempts, about 300 seconds, the loop gives up.
            if (elapsed >= retryAttempts) {
                // A thrown check is stored instead of propagated, so the next loop condition test
                // ends polling. A null result keeps the previous payment.
                val result = runCatching { payments.checkStatus(key) }
                result.onSuccess { updated ->
                    if (updated != null) payment = updated
                }
                result.onFailure { error ->
                    mutex.withLock { failures[key] = error }
                }
            }
        }

        mutex.withLock { active.remove(key) }

        if (PayStatusMapper.toPayStatus(payment) == PayStatus.PAID) {
            // A key that is not numeric is never emitted, even when the payment is paid.
            key.toLongOrNull()?.let { events.emit(it) }
        } else if (mutex.withLock { failures[key] } == null) {
            payments.notifyChanged(randomId())
        }
    }

    suspend fun isActive(key: String): Boolean =
        mutex.withLock { key in active }

    /**
     * Polls the payment until it is paid, fails or times out; a key already being polled is not
     * polled a second time.
     */
    suspend fun refresh(key: String) {
        // The membership test and the add share one lock, so two concurrent callers cannot both
        // start polling the same key.
        val start = mutex.withLock { if (key in active) false else active.add(key) }
        if (start) {
            try {
                pollPayment(key)
            } finally {
                mutex.withLock { active.remove(key) }
            }
        }
    }
}
