/*
 * Replays one SwitchPlaceholders.SwitchPlaceholder call with the captured arguments when invoked
 * with a composer.
 */
package app.ui4

import runtime.*
import kotlin.jvm.internal.Lambda
import app.compose.lambda.ComposableLambda
import runtime.Composables
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Restarts [SwitchPlaceholders.SwitchPlaceholder] with the captured arguments. */
class PlaceholderLambda(
    @JvmField val enabled: Boolean,
    @JvmField val content: Function0<*>,
    @JvmField val modifier: Modifier,
    @JvmField val expanded: Boolean,
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val colors: ComposableLambda,
    changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // The flags are computed from a fixed constant, so every invocation passes the same flags
        // to SwitchPlaceholder, whatever its changed argument is.
        val flags = Composables.updateChangedFlags(12582913)
        // Arguments keep the captured order, followed by the composer and the flags.
        SwitchPlaceholders.SwitchPlaceholder(
            enabled,
            content,
            modifier,
            expanded,
            containerColor,
            contentColor,
            colors,
            composer,
            flags,
        )
    }
}
