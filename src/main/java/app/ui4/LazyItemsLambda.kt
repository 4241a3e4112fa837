/*
 * Adds one interval to a lazy list scope covering every index of range. Each index is rendered by
 * a composable that wraps LazyItemContent with the captured list state, coroutine scope, texts,
 * bounds and handlers.
 */
package app.ui4

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope

class LazyItemsLambda(
    val range: IntRange,
    val listState: c2.ListState,
    val scope: CoroutineScope,
    val title: String,
    val label: String,
    val startIndex: Int,
    val endIndex: Int,
    val itemContent: (Any?) -> Any?,
    val onItemClick: ItemClickHandler,
    val itemsProvider: ItemsProvider,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val lazyListScope = p1 as c2.ListScope
        // An empty range gives a count of 0 for the interval.
        val count = range.count()
        val content = LazyItemContent(
            range, listState, scope, title, label, startIndex, endIndex, itemContent, onItemClick, itemsProvider
        )
        // A new composable wrapper is created on every call under a fixed key.
        val composable = app.compose.lambda.ComposableLambda(content, true, 1040623618)
        val span = c2.SpanFunction.instance
        // One interval holds an item for every index of the range.
        val intervals = (lazyListScope as c2.ListContent).intervals
        val contentType = c2.ListContent.defaultContentType
        intervals.add(count, c2.ListInterval(null, contentType, span, composable))
        return Unit
    }
}
