/*
 * Renders a form inside a sheet and a wheel-style value picker. ModalSheet shows an error message
 * for a failed result, or, for a success, the form groups plus optional Cancel/Submit buttons that
 * route to the holder. BoxLayout drives a LazyColumn whose padding lets the first and last items
 * reach the middle. It tracks the item nearest the viewport center, reports that item through
 * onValueChange when scrolling stops, and scrolls to it when an outside selection changes.
 */
package app.form2

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.upload.DrawerAction
import app.form.meter.GradientPresets
import app.runtime.Failure
import app.runtime.GxFormViewModel
import app.runtime.GxResult
import app.runtime.Success
import app.theme.sheetItemStyle
import app.ui.components.MessageComposables
import app.util2.ErrorMessages
import app.util2.currentContext
import kotlinx.coroutines.flow.filter
import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxPossibleValue
import ru.sellenex.api.form.GxStateDestination
import kotlin.math.abs
import kotlin.math.max

/**
 * Constructor values are fixed per instance; isLoading is read during composition, so both buttons
 * become enabled again as soon as the caller clears it.
 */
class FormSheetContent(private val state: GxResult,
                       private val holder: CalculatorHolder,
                       private val viewModel: GxFormViewModel,
                       private val action: DrawerAction,
                       private val showButton: Boolean,
                       private val formModel: GxForm,
                       private val isLoading: MutableState<Boolean>,
                       private val errorText: String
) {
    @Composable
    fun ModalSheet(sheet: ColumnScope) {
        if (state is Failure) {
            MessageComposables.showMessage(message = ErrorMessages.rootMessage(state.throwable))
        }
        if (state is Success) {
            // A success here is cast to FormFieldGroups; the trailing empty lambda passes no extra
            // content to renderFormScreen.
            val safeModel = state.value as FormFieldGroups
            sheet.renderFormScreen(
                holder,
                viewModel,
                GxStateDestination.REGULAR,
                action,
                safeModel,
            ) { }
            if (showButton) {
                HorizontalDivider(modifier = Modifier.sheetItemStyle())
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    OutlinedButton(
                        onClick = { holder.onCancel() },
                        modifier = Modifier.sheetItemStyle(),
                        enabled = !isLoading.value,
                    ) {
                        Text(text = GLabelMessages.CANCEL)
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                    // The context is read during composition because the onClick lambda is not
                    // composable and cannot call currentContext itself.
                    val context = currentContext()
                    Button(
                        onClick = { holder.onSubmit(context, formModel) },
                        modifier = Modifier.sheetItemStyle(),
                        enabled = !isLoading.value,
                    ) {
                        Text(text = errorText)
                    }
                    Spacer(modifier = Modifier.width(10.dp))
                }
                Spacer(modifier = Modifier.height(10.dp))
            }

        }

    }




    /**
     * Each item's desc is drawn as one row. The row nearest the viewport center is the candidate
     * value, reported only after scrolling stops and only when it differs from lastReported, which
     * the caller owns so the check survives recomposition.
     */
    @Composable
    fun BoxLayout(
        box: BoxWithConstraintsScope,
        selected: GxPossibleValue,
        items: List<GxPossibleValue>,
        listState: LazyListState,
        enabled: Boolean,
        onValueChange: (GxPossibleValue) -> Unit,
        lastReported: MutableState<Int?>,
        flingBehavior: FlingBehavior,
        textStyle: TextStyle,
    ) {
        val density = LocalDensity.current
        // Viewport height in pixels, or positive infinity when the box has no bounded height.
        val heightPx = if (box.maxHeight != Dp.Infinity) with(density) { box.maxHeight.toPx() } else Float.POSITIVE_INFINITY
        // Set from the first item's measured height and feeds startSpacerWidth; null until that
        // item has been laid out.
        val end = remember { mutableStateOf<Float?>(null) }
        // Set from the last item's measured height and feeds endSpacerWidth.
        val spacerStartWidth = remember { mutableStateOf<Float?>(null) }
        // Each padding is half of the height left beside the measured first or last item
        val startSpacerWidth = remember(heightPx, end.value) { max((heightPx - (end.value ?: 0f)) / 2f, 0f) }
        // For example, a 600 px viewport and a 40 px last item give (600 - 40) / 2 = 280 px, so
        // that item's middle can sit at 300 px; before measuring, the padding is 300 px.
        val endSpacerWidth = remember(heightPx, spacerStartWidth.value) { max((heightPx - (spacerStartWidth.value ?: 0f)) / 2f, 0f) }
        val contentPadding = PaddingValues(
            top = with(density) { startSpacerWidth.toDp() },
            bottom = with(density) { endSpacerWidth.toDp() },
        )
        // With a viewport of 0..600 the center is 300, so an item at offset 280 with size 40 has
        // its middle at 300 and wins. No visible items gives null, and readers are notified only
        // when the chosen index changes.
        val centerIndex = remember {
            derivedStateOf {
                val layoutInfo = listState.layoutInfo
                val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
                layoutInfo.visibleItemsInfo.minByOrNull { abs(it.offset + it.size / 2 - center) }?.index
            }
        }
        val centerDescription = remember(centerIndex.value) {
            val index = centerIndex.value
            mutableStateOf(index?.let { items[it].desc } ?: "")
        }
        // Runs whenever selected changes; a value not found in items leaves the scroll position
        // alone.
        LaunchedEffect(selected) {
            val index = items.indexOf(selected)
            if (index >= 0) {
                listState.scrollToItem(index)
            }
        }
        // The collector below outlives recompositions, so it reads items and the callback through
        // these holders to see the latest values without restarting.
        val currentItems = rememberUpdatedState(items)
        val currentOnValueChange = rememberUpdatedState(onValueChange)
        // Restarts when listState or enabled changes; while disabled, no value is reported.
        LaunchedEffect(listState, enabled) {
            if (!enabled) return@LaunchedEffect
            // snapshotFlow emits the current idle state at once, so an item already centered is
            // checked on start, and again after each scroll or fling ends.
            snapshotFlow { listState.isScrollInProgress }
                .filter { !it }
                .collect {
                    val index = centerIndex.value ?: return@collect
                    if (index != lastReported.value) {
                        lastReported.value = index
                        currentOnValueChange.value(currentItems.value[index])
                    }
                }
        }
        Column(
            modifier = Modifier.fillMaxSize().alpha(if (enabled) 1.0f else 0.5f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .drawWithContent {
                        drawContent()
                        drawRect(brush = GradientPresets.fadeBrush, blendMode = BlendMode.DstIn)
                    },
                state = listState,
                contentPadding = contentPadding,
                horizontalAlignment = Alignment.CenterHorizontally,
                flingBehavior = flingBehavior,
                userScrollEnabled = enabled,
            ) {
                // Item heights are recorded as they are measured; a change recomputes the paddings
                // through their remembered keys.
                itemsIndexed(items) { index, item ->
                    Text(
                        text = item.desc.orEmpty(),
                        style = textStyle,
                        modifier = Modifier.onSizeChanged { size ->
                            if (index == 0) end.value = size.height.toFloat()
                            if (index == items.lastIndex) spacerStartWidth.value = size.height.toFloat()
                        },
                    )
                }
            }
        }
    }



}
