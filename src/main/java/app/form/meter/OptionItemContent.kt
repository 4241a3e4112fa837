package app.form.meter

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import app.formui.showLabeledText
import app.lambdas2.ItemSelectCallback
import app.theme.AppTheme
import ru.sellenex.api.form.GxPossibleValue

/**
 * Renders the label of a single option inside the content surface.
 *
 * @param index Current item index.
 * @param items Current list of possible values.
 * @param lastIndexList List whose last index marks the end item.
 * @param selectedValue Currently selected value.
 * @param onSelect Callback invoked when the highlighted item differs from the selected value.
 * @param startFocus State passed to the layout callback of the first item.
 * @param endFocus State passed to the layout callback of the last item.
 * @param selectedIndex Index of the option that should be highlighted.
 */
@Composable
fun LazyItemScope.OptionItemContent(
    index: Int,
    items: List<GxPossibleValue>,
    lastIndexList: List<GxPossibleValue>,
    selectedValue: GxPossibleValue?,
    onSelect: ItemSelectCallback,
    startFocus: MutableState<Boolean>,
    endFocus: MutableState<Boolean>,
    selectedIndex: State<Int?>,
) {
    val option = items[index]
    var customModifier: Modifier = Modifier

    // Index 0 is matched first, so in a one-item list only startFocus gets a layout callback.
    when (index) {
        0 -> {
            customModifier = customModifier.onGloballyPositioned(
                remember {
                    FloatUpdater(
                        flag = startFocus,
                        position = 1
                    )
                }
            )
        }
        // The end row is set by lastIndexList, not items, so the two lists can mark different
        // rows.
        lastIndexList.lastIndex -> {
            customModifier = customModifier.onGloballyPositioned(
                remember {
                    FloatUpdater(
                        flag = endFocus,
                        position = 2
                    )
                }
            )
        }
    }

    // This runs during composition, so onSelect fires on every recomposition for as long as the
    // highlighted row differs from selectedValue.
    if (selectedIndex.value != null && index == selectedIndex.value && option.id != selectedValue?.id) {
        onSelect()
    }

    showLabeledText(
        text = option.name,
        isSelected = selectedIndex.value != null && index == selectedIndex.value,
        customModifier = AppTheme.optionLabelModifier(
            customModifier.padding(horizontal = AppTheme.dimensions().padding.horizontal)
        )
    )
}
