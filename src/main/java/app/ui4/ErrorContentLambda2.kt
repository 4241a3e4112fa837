/*
 * Composes an error card for a field. It builds a modifier chain from the caller's modifier and,
 * when a label is given, a semantics modifier. It then wraps the card's inner content in a
 * remembered composable lambda and hands everything to ErrorCards.ErrorCard. Most captured values
 * flow straight into the card or into its inner content, so both see the same colors, shape and
 * slot contents.
 */
package app.ui4

import runtime.*
import com.telrotec.mobile.R
import app.material.ChannelHandle
import fields.ErrorCards
import app.material.FieldFormatter
import graphics.ColorBrush
import graphics.ComposeShape
import interaction.Collector
import kotlin.jvm.internal.Lambda
import app.compose.lambda.ComposableLambda
import lambdas.ComposableLambdas
import material.StringResources
import androidx.compose.runtime.Composer
import semantics.SemanticsModifiers
import theme.ColorScheme
import typography.TextStyle
import androidx.compose.ui.Modifier
import ui.ModifierCompanion
import unit.Density

/** Composes the error card, leaving room above it when a label is present. */
class ErrorContentLambda2(
    @JvmField val modifier: Modifier,
    @JvmField val label: Function2<*, *, *>?,
    @JvmField val density: Density,
    @JvmField val colors: FieldColors,
    @JvmField val message: String,
    @JvmField val onRetry: Function1<*, *>,
    @JvmField val enabled: Boolean,
    @JvmField val visible: Boolean,
    @JvmField val textStyle: TextStyle,
    @JvmField val formatter: FieldFormatter,
    @JvmField val channelHandle: ChannelHandle,
    @JvmField val fillWidth: Boolean,
    @JvmField val maxLines: Int,
    @JvmField val minLines: Int,
    @JvmField val colorScheme: ColorScheme,
    @JvmField val collector: Collector,
    @JvmField val leadingContent: Function2<*, *, *>?,
    @JvmField val trailingContent: Function2<*, *, *>?,
    @JvmField val supportingContent: Function2<*, *, *>?,
    @JvmField val shape: ComposeShape
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer reports that it may skip, the
        // whole group is skipped and nothing below runs.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val base: Modifier = ModifierCompanion.INSTANCE
            // With a label, the semantics modifier (second argument true,
            // FieldSemantics.properties) is passed on with FieldMetrics.labelOffset converted to
            // dp as the second of four floats; without a label, the empty companion modifier is
            // used.
            val labelModifier = if (label != null) {
                androidx.compose.foundation.layout.a_2.q(
                    SemanticsModifiers.semantics(base, true, FieldSemantics.properties),
                    0.0f,
                    density.toDp(FieldMetrics.labelOffset),
                    0.0f,
                    0.0f,
                    13
                )
            } else {
                base
            }
            // The caller's modifier comes first in the chain, followed by the label modifier.
            val baseModifier = modifier.then(labelModifier)
            StringResources.stringResource(R.string.default_error_message, composer)
            val paddedModifier = androidx.compose.foundation.layout.d_2.a(
                baseModifier,
                ErrorPaddings.width,
                ErrorPaddings.height
            )
            val messageColor = ColorBrush(colors.errorColor)
            // The inner content is built from the captured slots, colors and shape and is
            // registered under a fixed key, so the same key is used on every recomposition.
            val content: ComposableLambda = ComposableLambdas.rememberComposableLambda(
                1474611661,
                ErrorCardContentLambda(
                    message,
                    enabled,
                    fillWidth,
                    colorScheme,
                    collector,
                    label,
                    leadingContent,
                    trailingContent,
                    supportingContent,
                    colors,
                    shape
                ),
                composer
            )
            // null fills one slot, and 0 is passed as the changed flags.
            ErrorCards.ErrorCard(
                message,
                onRetry,
                paddedModifier,
                enabled,
                visible,
                textStyle,
                formatter,
                channelHandle,
                fillWidth,
                maxLines,
                minLines,
                colorScheme,
                null,
                collector,
                messageColor,
                content,
                composer,
                0
            )
        }
    }
}
