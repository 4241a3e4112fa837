/*
 * Jumps a lazy list to the selected option once the list has a nonzero width and height.
 */
package app.form.meter

import androidx.compose.foundation.lazy.LazyListState
import ru.sellenex.api.form.GxPossibleValue

suspend fun ScrollToSelected(
    width: Float,
    height: Float,
    options: List<GxPossibleValue>,
    scrollState: LazyListState,
    selectedValue: GxPossibleValue?,
) {
    if (!(width > 0F && height > 0F)) {
        return
    }

    // If no option's id matches, indexOfFirst gives -1, which falls back to 0, the first item.
    val selectedIndex = options.indexOfFirst {
        it.id == selectedValue?.id
    }.takeIf { it >= 0 } ?: 0

    // Прокручиваем к выбранному элементу
    scrollState.scrollToItem(selectedIndex, 0)
}
