/*
 * Emits true on the analyzer's trigger flow, whichever variant was given.
 */
package app.meter

class FlowEmitter internal constructor(private val analyzer: MeterAnalyzer, private val variant: Int) {

    suspend fun invokeSuspend() = when (variant) {
        0 -> analyzer.trigger.emit(true)
        else -> analyzer.trigger.emit(true)
    }

}
