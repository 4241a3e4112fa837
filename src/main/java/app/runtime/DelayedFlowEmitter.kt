package app.runtime

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

/**
 * Эмитит маркер завершения после задержки; в варианте с ошибкой перед этим эмитит событие об ошибке пустых идентификаторов формы.
 */
class DelayedFlowEmitter(
    val variant: Int,
    val delayDuration: Duration,
) {
    /**
     * The cast is unchecked, so it always succeeds; a collector expecting another element type
     * fails only when it receives these values.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitMarker(collector: FlowCollector<*>) {
        when {
            // Any nonzero variant takes this path. The error event is emitted before the delay;
            // the completion marker follows only after delayDuration.
            variant != 0 -> { // сначала ошибка, затем задержка и маркер завершения
                val c = collector as FlowCollector<Any?>
                c.emit(EventValue(
                    Failure(IllegalStateException("Пустые идентификаторы формы"))
                ))
                delay(delayDuration)
                c.emit(CompletionMarker())
            }
            else -> { // задержка, затем маркер завершения
                val c = collector as FlowCollector<Any?>
                delay(delayDuration)
                c.emit(CompletionMarker())
            }
        }
    }
}
