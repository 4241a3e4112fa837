/*
 * Collects the node's source flow through a CountingCollector that shares a new integer reference
 * with the node.
 */
package app.ui4

import kotlin.jvm.internal.Ref

suspend fun CollectFlowLambda(state: CollectingNode) {
    val collector = Ref.IntRef()
    state.source.flow().collect(CountingCollector(collector, state))
}
