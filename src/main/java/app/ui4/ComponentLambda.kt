/*
 * Holds every argument of one Components.Component call so the composable can run again later,
 * through this two-argument function, with a new composer.
 */
package app.ui4

import runtime.*
import foundation.ButtonShape
import graphics.ComposeShape
import kotlin.jvm.internal.Lambda
import app.compose.lambda.ComposableLambda
import runtime.Composables
import androidx.compose.runtime.Composer
import sources.InteractionSource
import androidx.compose.ui.Modifier

/** Restarts [Components.Component] with the captured arguments. */
class ComponentLambda(
    @JvmField val enabled: Boolean,
    @JvmField val content: Function0<*>,
    @JvmField val modifier: Modifier,
    @JvmField val containerColor: Long,
    @JvmField val shape: ButtonShape,
    @JvmField val interactionSource: InteractionSource,
    @JvmField val textStyle: ComposeShape,
    @JvmField val contentPadding: Long,
    @JvmField val elevation: Float,
    @JvmField val borderWidth: Float,
    @JvmField val colors: ComposableLambda,
    @JvmField val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The flags come from the captured changed value, not the incoming one, with the lowest
        // bit forced on; for example a captured 6 becomes 7 before updateChangedFlags.
        val flags = Composables.updateChangedFlags(this.changed or 1)
        // Arguments go in the captured order, with the composer and flags last.
        Components.Component(
            enabled,
            content,
            modifier,
            containerColor,
            shape,
            interactionSource,
            textStyle,
            contentPadding,
            elevation,
            borderWidth,
            colors,
            composer,
            flags,
        )
    }
}
