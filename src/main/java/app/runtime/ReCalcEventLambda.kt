package app.runtime

import kotlinx.coroutines.sync.withLock
import events.RecalculateEvent

/**
 * Лямбда для перерасчета событий: логирует событие и под мьютексом передаёт его обработчику.
 */
class ReCalcEventLambda(
    val outer: AppRequest
) {
    suspend fun invoke(event: RecalculateEvent) {
        // Logging happens before the lock is taken. Only the handler call is serialized through
        // outer.mutex.
        outer.logger.log("reCalcEvent ${event.eventId} ${event.groupId}")
        outer.mutex.withLock { outer.eventHandler.D(event) }
    }
}
