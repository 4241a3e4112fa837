/*
 * Stores the arguments of one ActionButtons.ActionButton call and replays them with a fresh
 * composer when invoked, so the button can be composed again with the same inputs.
 */
package app.ui4

import runtime.*
import foundation.ButtonBorder
import graphics.ComposeShape
import kotlin.jvm.internal.Lambda
import app.lambdas2.Padding
import runtime.Composables
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Restarts [ActionButtons.ActionButton] with the captured arguments. */
class OutlinedLambda(
    @JvmField val onClick: Function0<*>,
    @JvmField val modifier: Modifier,
    @JvmField val enabled: Boolean,
    @JvmField val interactionSource: ComposeShape,
    @JvmField val shape: ActionButtonStyle,
    @JvmField val colors: ActionButtonColors,
    @JvmField val border: ButtonBorder,
    @JvmField val elevation: Padding,
    @JvmField val content: Function3<*, *, *, *>,
    @JvmField val changed: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Flags come from the captured changed value with its lowest bit set, so a captured 4
        // becomes 5; the incoming changed value is not read.
        val flags = Composables.updateChangedFlags(this.changed or 1)
        // The defaults mask is forwarded unchanged as the final argument.
        val defaults = this.defaults
        ActionButtons.ActionButton(
            onClick,
            modifier,
            enabled,
            interactionSource,
            shape,
            colors,
            border,
            elevation,
            content,
            composer,
            flags,
            defaults,
        )
    }
}
