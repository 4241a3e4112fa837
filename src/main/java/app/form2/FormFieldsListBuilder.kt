/*
 * Fills a lazy list scope with the form's rows. Each grouped row becomes either a sticky header or
 * a normal item keyed by its first field id. One footer item is appended after all rows. Sticky
 * rows also record their insertion position in the scope's item cache, and that position is handed
 * to the header lambda.
 */
package app.form2

import android.content.Context
import app.compose.collection.ItemCache
import app.compose.lambda.ComposableLambda
import app.compose.runtime.MutableState
import app.coroutine.ComposeLambdaWrapper
import app.ui.lambda.LazyRowScope
import app.ui.lambda.StickyItemLambda
import ru.sellenex.api.form.GxFormParamKeyField
import ru.sellenex.api.form.GxStateDestination
import ru.sellenex.api.form.dsl.GxDslExtensions

class FormFieldsListBuilder(
    private val fieldGroups: GxFormParted,
    private val formController: CalculatorHolder,
    private val formViewModel: FormBackgroundViewModel,
    private val context: Context,
    private val renderState: MutableState<*>,
    private val footerContent: Function2<*, *, *>,
    private val destination: GxStateDestination,
    private val fieldKey: String,
) {
    operator fun invoke(state: LazyRowScope) {
        // Rows are emitted in rowsGrouped iteration order, and that order becomes the on-screen
        // order.
        fieldGroups.rowsGrouped.forEach { (rowKey, row) ->
            val firstField = row.firstOrNull()?.firstOrNull()
            // A row is sticky only when it holds exactly one group containing exactly one field
            // flagged STICKY, which defaults to false. Example: [[a]] with a flagged is sticky,
            // while [[a, b]] or [[a], [b]] are normal items.
            val isSticky = row.size == 1 && row.first().size == 1 && firstField != null
                    && with(GxDslExtensions) { firstField.isParamOrDefault(GxFormParamKeyField.STICKY, false) }

            if (isSticky) {
                val headerContent = ComposableLambda(
                    StickyHeaderContent(
                        formController,
                        fieldGroups,
                        formViewModel,
                        rowKey,
                        row,
                        context,
                        renderState,
                        0
                    ),
                    true,
                    -865295369
                )
                val intervals = state.intervals
                var itemCache = state.itemCache
                // The cache is created on the first sticky row and reused by later ones.
                if (itemCache == null) {
                    itemCache = ItemCache()
                    state.itemCache = itemCache
                }
                // Sticky items are remembered by the position they are inserted at
                itemCache.add(intervals.size)
                // Read before stickyItem adds an interval, so the index equals the number of items
                // already added. Example: two rows earlier gives index 2.
                val index = intervals.size
                state.stickyItem(
                    firstField.id,
                    ComposableLambda(StickyItemLambda(headerContent, index), true, 1491981087)
                )
            } else {
                // An empty row gives a null key.
                state.item(
                    firstField?.id,
                    content = ComposableLambda(
                        FormFieldContent(
                            formController,
                            fieldGroups,
                            formViewModel,
                            rowKey,
                            row,
                            context,
                            renderState
                        ),
                        true,
                        -1308018444
                    )
                )
            }
        }

        // The footer is added after every row and has no key.
        state.item(
            content = ComposableLambda(
                ComposeLambdaWrapper(2, footerContent, destination, fieldGroups, fieldKey),
                true,
                1849537845
            )
        )
    }
}
