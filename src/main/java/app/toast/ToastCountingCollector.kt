/*
 * Maps each boolean list to the number of true entries from startIndex to endIndex inclusive, and
 * emits 0 when either index lies outside the list.
 */
package app.toast

import kotlinx.coroutines.flow.FlowCollector

internal class ToastCountingCollector(
    private val downstream: FlowCollector<Int>,
    private val startIndex: Int,
    private val endIndex: Int,
) : FlowCollector<List<Boolean>> {
    override suspend fun emit(value: List<Boolean>) {
        // An empty list has indices 0..-1, so every check fails and 0 is emitted.
        val indices = value.indices
        downstream.emit(
            if (startIndex >= indices.first
                && startIndex <= indices.last
                && endIndex >= indices.first
                && endIndex <= indices.last
            ) (startIndex..endIndex).count { value[it] } // both ends included
            else 0
        )
    }
}
