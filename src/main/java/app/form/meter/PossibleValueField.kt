/*
 * Provides composable content for form fields. possibleValueRowContent renders the options as a
 * horizontally scrolling row in which the first visible item counts as the current option; the
 * current option is passed to onCurrentChange or, when that is null, shown as a description under
 * the row. A settled user scroll selects the current option through onSelect, while a change of
 * selected scrolls the row to it. formFieldContent wraps given content in FormFieldLayout with a
 * callback that writes the field label into selectedState.
 */
package app.form.meter

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import app.form.components.DescriptionText
import app.form.components.FormFieldLayout
import app.form2.FormBackgroundViewModel
import app.form2.FormFieldViewModel
import app.ui.theme.PossibleValueItemStyle
import app.ui.theme.descriptionTextStyle
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.GxPossibleValue

internal fun possibleValueRowContent(
    selected: GxPossibleValue?,
    options: List<GxPossibleValue>,
    onCurrentChange: ((GxPossibleValue) -> Unit)?,
    listState: LazyListState,
    enabled: Boolean,
    onSelect: (GxPossibleValue) -> Unit,
    userScrolled: MutableState<Boolean>,
    flingBehavior: FlingBehavior,
    itemStyle: PossibleValueItemStyle,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val density = LocalDensity.current
    val maxWidthPx = with(density) { maxWidth.toPx() }
    // Width of the last item; the end padding lets it scroll up to the start of the row
    val lastItemWidth = remember { mutableStateOf<Float?>(null) }
    val endPaddingPx = remember(maxWidthPx, lastItemWidth.value) {
        (maxWidthPx - (lastItemWidth.value ?: 0f)).coerceAtLeast(0f)
    }
    val contentPadding = PaddingValues(end = with(density) { endPaddingPx.toDp() })
    val selectedIndex = remember(selected, options) {
        // -1 when selected is null or not among options; recomputed whenever either changes.
        mutableStateOf(options.indexOfFirst { it.id == selected?.id })
    }
    val centeredIndex = remember(options) {
        // The first visible item is treated as the centred one; the end padding, e.g. a 1000px row
        // minus a 200px last item gives 800px, lets even the last item become first visible.
        derivedStateOf { listState.firstVisibleItemIndex.coerceAtMost(options.lastIndex) }
    }
    val current = options[centeredIndex.value]
    LaunchedEffect(current.desc) {
        // Keyed on the description, so moving between options with equal desc does not report
        // again.
        onCurrentChange?.invoke(current)
    }
    LaunchedEffect(selected) {
        val index = options.indexOfFirst { it.id == selected?.id }
        // Only userScrolled triggers selection below, so this programmatic scroll does not by
        // itself call onSelect.
        if (index >= 0) listState.scrollToItem(index)
    }
    val latestOptions = rememberUpdatedState(options)
    val latestOnSelect = rememberUpdatedState(onSelect)
    val latestCenteredIndex = rememberUpdatedState(centeredIndex)
    LaunchedEffect(listState, enabled) {
        // While disabled no collector runs, so settling scrolls never select anything.
        if (!enabled) return@LaunchedEffect
        // Select the centred option once a user scroll settles
        snapshotFlow { listState.isScrollInProgress }
            .filter { inProgress -> !inProgress }
            .collect {
                if (userScrolled.value) {
                    // Cleared first so each user scroll selects at most once; the collector lives
                    // across recompositions, so it reads options, onSelect and the centred index
                    // through rememberUpdatedState rather than stale captures.
                    userScrolled.value = false
                    latestOnSelect.value(latestOptions.value[latestCenteredIndex.value.value])
                }
            }
    }
    Column(Modifier.fillMaxWidth()) {
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                // Fade the edges of the row
                .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                .drawWithContent {
                    drawContent()
                    // DstIn keeps the drawn content only where the brush is opaque; the offscreen
                    // layer confines that blend to the row's own pixels.
                    drawRect(brush = FadingEdgeBrush, blendMode = BlendMode.DstIn)
                }
                .alpha(if (!enabled) 0.5f else 1f),
            state = listState,
            contentPadding = contentPadding,
            flingBehavior = flingBehavior,
            userScrollEnabled = enabled,
        ) {
            // Items are keyed by id, so ids must be unique within options.
            items(options, key = { it.id }) { option ->
                PossibleValueItem(
                    option = option,
                    options = options,
                    selectedIndex = selectedIndex,
                    selected = selected,
                    style = itemStyle,
                    onSelect = onSelect,
                    lastItemWidth = lastItemWidth,
                    centeredIndex = centeredIndex,
                )
            }
        }
        if (onCurrentChange == null) {
            // The description appears here only when no caller takes the current option.
            DescriptionText(current.desc, descriptionTextStyle())
        }
    }
}

internal fun formFieldContent(
    value: Any?,
    formBackgroundVm: FormBackgroundViewModel,
    formField: GxFormField,
    fieldViewModel: FormFieldViewModel,
    required: Boolean,
    selectedState: MutableState<String?>,
    label: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
): @Composable (Modifier) -> Unit = { internalModifier ->
    val scope = rememberCoroutineScope()
    val openDropdown = remember<() -> Unit>(scope, selectedState, label) {
        {
            // The write happens in a coroutine of the composition's scope; the lambda is
            // remembered per scope, state and label so FormFieldLayout gets the same instance
            // across recompositions.
            scope.launch {
                selectedState.value = label
            }
        }
    }
    FormFieldLayout(
        value,
        formBackgroundVm,
        formField,
        fieldViewModel,
        true,
        internalModifier,
        required,
        openDropdown,
        onClick,
        content,
    )
}
