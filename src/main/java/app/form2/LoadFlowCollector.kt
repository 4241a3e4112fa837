package app.form2

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector

// Flow body that emits the result of the check chosen by mode.
class LoadFlowCollector(
    private val repository: FormBackgroundViewModel,
    private val context: Context,
    private val mode: Int
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Mode 0 emits checkIsAllowed; every other value emits checkViewerAvailable. Each
        // collection emits exactly one value.
        when (mode) {
            0 -> collector.emit(repository.checkIsAllowed(context))
            else -> collector.emit(repository.checkViewerAvailable(context))
        }
    }
}
