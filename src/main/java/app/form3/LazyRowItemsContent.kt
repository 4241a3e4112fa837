/*
 * Invoked with a list scope, it makes one b2.k_2.n call per string in items, in list order, each
 * wrapping a FormFieldItemContent that shares the same flags, states and style.
 */
package app.form3

import app.form2.FormFieldViewModel

class LazyRowItemsContent(
    val items : List<String>, val showLabels : Boolean,
    val onItemClick : androidx.compose.runtime.MutableState,
    val showIcons : Boolean,
    val onItemLongClick : androidx.compose.runtime.MutableState,
    val itemStyle : FormFieldViewModel
) : (b2.k_2) -> Unit {

    override fun invoke(listScope : b2.k_2) {
        for (item in items) {
            b2.k_2.n(listScope, null, c3.s_2(FormFieldItemContent(item = item, showLabels = showLabels, onItemClick = onItemClick, showIcons = showIcons, onItemLongClick = onItemLongClick, itemStyle = itemStyle), true, 1673406026), 3);
        }
    }
}
