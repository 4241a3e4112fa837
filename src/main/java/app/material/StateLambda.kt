/*
 * Holds every argument of one FinancesRepository.compose call so that the call can be rerun with
 * only a composer, as a recomposition entry. The changed constructor argument is not stored, and
 * invoke always passes flags from updateChangedFlags(1), ignoring the flags it receives.
 */
package app.material

import runtime.*
import graphics.SolidBrush
import input.ColorScheme
import input.ColorSpec
import interaction.Collector
import app.compose.lambda.ComposableLambda
import runtime.ComposeUtils
import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier

class StateLambda(
    val state: ColorSpec,
    val onValueChange: (Any?) -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val colors: TextStyle,
    val interactionSource: InputOptions,
    val thumb: InputActions,
    val allowSteps: Boolean,
    val steps: Int,
    val stepIndex: Int,
    val range: ColorScheme,
    val onRangeChange: (Any?) -> Unit,
    val sliderState: Collector,
    val tickColors: SolidBrush,
    val content: ComposableLambda,
    changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Arguments are forwarded in exactly the constructor order, so callers must pass them by
     * position in the order compose expects.
     */
    override fun invoke(composer: Composer, flags: Int) {
        val updatedFlags = ComposeUtils.updateChangedFlags(1)
        FinancesRepository.compose(
            state,
            onValueChange,
            modifier,
            enabled,
            colors,
            interactionSource,
            thumb,
            allowSteps,
            steps,
            stepIndex,
            range,
            onRangeChange,
            sliderState,
            tickColors,
            content,
            composer,
            updatedFlags,
        )
    }
}
