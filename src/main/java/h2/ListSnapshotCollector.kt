@file:Suppress("ClassName")

package h2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Named only by the uncalled case 15 of androidx.lifecycle.o0_2: the collector of its list
 * snapshots (list state, item callback, tracker, index range). Its body is not known, so it
 * does nothing with a value.
 */
class y_2(
    private val kind: Int,
    private val listState: Any?,
    private val onItem: Function1<*, *>?,
    private val tracker: Any?,
    private val range: IntRange?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
