/*
 * Provides a CBOR serializer factory and three lazy-list composables for settings screens.
 * createCborSerializer starts from the default CBOR setup and lets the caller change it through a
 * builder lambda. CborSettingsPanel and CborSettingsSection pass their parameters straight to
 * LazyColumn and LazyRow, where the item content is built. CborSettingsEditor is a narrower entry
 * point that delegates to CborSettingsSection. It needs the list state and fling behavior from its
 * caller and turns reverse layout off.
 */
package app.util2

import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.cbor.Cbor
import kotlinx.serialization.cbor.CborBuilder

/**
 * Builds a Cbor instance for callers that only want to change a few settings; anything the builder
 * action leaves unset keeps the value it has in Cbor.Default.
 */
@OptIn(ExperimentalSerializationApi::class)
fun createCborSerializer(builderAction: CborBuilder.() -> Unit): Cbor {

    // Each call returns a new instance built from this base, so the shared Cbor.Default object is
    // left unchanged.
    val base = Cbor.Default

    // Copies the default configuration and serializers module, then applies the builder action
    return Cbor(from = base, builderAction = builderAction)
}

/**
 * Vertical list built on LazyColumn, so only verticalArrangement and
 * horizontalAlignment are forwarded. The default arrangement flips from Top to Bottom when
 * reverseLayout is set, keeping items packed against the list's starting edge.
 */
@Composable
fun CborSettingsPanel(
    modifier: Modifier = Modifier,
    formRunner: LazyListState = rememberLazyListState(),
    padding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    enableVerticalScroll: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    headerContent: LazyListScope.() -> Unit
) {
    // The caller owns formRunner, so it can read or drive the scroll position; without one, the
    // default remembers a state for this composition.
    LazyColumn(
        modifier = modifier,
        state = formRunner,
        contentPadding = padding,
        reverseLayout = reverseLayout,
        flingBehavior = flingBehavior,
        userScrollEnabled = enableVerticalScroll,
        overscrollEffect = overscrollEffect,
        horizontalAlignment = horizontalAlignment,
        verticalArrangement = verticalArrangement,
        content = headerContent,
    )
}

/**
 * Horizontal counterpart of CborSettingsPanel; the default horizontalArrangement flips from Start
 * to End under reverseLayout, keeping items packed against the row's starting edge.
 */
@Composable
fun CborSettingsSection(
    modifier: Modifier = Modifier,
    formRunner: LazyListState = rememberLazyListState(),
    padding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    enableVerticalScroll: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    // enableVerticalScroll feeds userScrollEnabled, so false stops drags and flings on the row
    // while code can still scroll it through formRunner.
    LazyRow(
        modifier = modifier,
        state = formRunner,
        contentPadding = padding,
        reverseLayout = reverseLayout,
        flingBehavior = flingBehavior,
        userScrollEnabled = enableVerticalScroll,
        overscrollEffect = overscrollEffect,
        verticalAlignment = verticalAlignment,
        horizontalArrangement = horizontalArrangement,
        content = content
    )
}

/**
 * modifier, controller and flingBehavior have no defaults and must come from the caller;
 * reverseLayout is always false, and a new overscroll effect is remembered at this call site.
 */
@Composable
fun CborSettingsEditor(
    modifier: Modifier,
    controller: LazyListState,
    padding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior,
    enableRowScroll: Boolean = true,
    content: LazyListScope.() -> Unit
) = CborSettingsSection(modifier = modifier,
    formRunner = controller,
    padding = padding,
    reverseLayout = false,
    horizontalArrangement = horizontalArrangement,
    verticalAlignment = verticalAlignment,
    flingBehavior = flingBehavior,
    enableVerticalScroll = enableRowScroll,
    overscrollEffect = rememberOverscrollEffect(),
    content = content
)
