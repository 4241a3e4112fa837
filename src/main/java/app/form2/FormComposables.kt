/*
 * Returns composable lambdas for other composables to invoke. One forwards a modifier into
 * BoxScope content, and one draws a coloured line plot for each series inside an XY graph. A third
 * builds a modifier whose interaction source, pointer state, effect and handler are remembered
 * across recompositions. The effect is registered as a DisposableEffect keyed on the interaction
 * source, and the handler is passed to pointerInput.
 */
package app.form2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import app.chart.model.DefaultPointItem
import app.gesture.GestureInputHandler
import app.gesture.GestureTarget
import io.github.koalaplot.core.Symbol
import io.github.koalaplot.core.line.LinePlot
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.xygraph.XYGraphScope
import io.ktor.network.tls.b_2

/** BadgedBox content that draws [content] with the given [modifier]. */
internal fun badgedBoxContent(
    content: @Composable (Modifier) -> Unit,
    modifier: Modifier
): @Composable BoxScope.() -> Unit = {
    content(modifier)
}

/** Draws one line plot per series, coloured by the series' colour index. */
internal fun linePlots(
    series: List<DefaultPointItem>,
    colors: List<Color>
): @Composable XYGraphScope<Float, Float>.() -> Unit = {
    for (item in series) {
        // colorIndex indexes colors directly, so it must be below colors.size; an index of 2 needs
        // at least three colours, or the call throws.
        val color = colors[item.colorIndex]
        // The line and its point symbols are filled with the same colour.
        LinePlot(
            data = item.data,
            lineStyle = LineStyle(SolidColor(color)),
            symbol = { Symbol(fillBrush = SolidColor(color)) }
        )
    }
}

/** Factory for a composed modifier that forwards pointer input to [target]. */
@Suppress("UNCHECKED_CAST")
internal fun gestureInput(
    target: GestureTarget,
    onGesture: Function2<*, *, *>
): @Composable Modifier.() -> Modifier = {
    val interactionSource = remember { MutableInteractionSource() }
    val pointerState = remember { mutableStateOf<Any?>(null) }
    // Effect and handler are rebuilt whenever the target or the callback changes.
    val effect = remember(target, onGesture) { b_2(15, target, onGesture) }
    DisposableEffect(interactionSource, effect as DisposableEffectScope.() -> DisposableEffectResult)
    val handler: PointerInputEventHandler = remember(target, onGesture) {
        // Rebuilt when the target or callback changes, but it shares the same remembered
        // pointerState, so pointer state carries over across those rebuilds.
        GestureInputHandler(target, onGesture, pointerState)
    }
    Modifier.pointerInput(interactionSource, handler)
}
