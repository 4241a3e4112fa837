/*
 * Captures the full argument list of one AlertDialogs.AlertDialog call and replays it when invoked
 * with a composer, so the dialog can be composed again with identical inputs.
 */
package app.ui4

import runtime.*
import kotlin.jvm.internal.Lambda
import runtime.Composables
import androidx.compose.runtime.Composer
import spacing.ItemSpacing
import typography.TextStyle
import androidx.compose.ui.Modifier
import v4.DialogShape

/** Restarts [AlertDialogs.AlertDialog] with the captured arguments. */
class DialogLambda(
    @JvmField val title: String,
    @JvmField val modifier: Modifier,
    @JvmField val containerColor: Long,
    @JvmField val contentColor: Long,
    @JvmField val shape: DialogShape,
    @JvmField val tonalElevation: Long,
    @JvmField val textStyle: ItemSpacing,
    @JvmField val properties: Long,
    @JvmField val dismissOnClickOutside: Int,
    @JvmField val enabled: Boolean,
    @JvmField val flags: Int,
    @JvmField val maxLines: Int,
    @JvmField val onDismiss: Function1<*, *>,
    @JvmField val scope: TextStyle,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Only the first captured flag word gets its lowest bit set before updateChangedFlags; for
        // example a captured 0 becomes 1.
        val updated = Composables.updateChangedFlags(this.changed or 1)
        // The second flag word goes through updateChangedFlags as captured, and the incoming
        // changed argument is read by neither call.
        val updated1 = Composables.updateChangedFlags(changed1)
        // The defaults mask is passed to the call as captured, without conversion.
        val defaults = this.defaults
        AlertDialogs.AlertDialog(
            title,
            modifier,
            containerColor,
            contentColor,
            shape,
            tonalElevation,
            textStyle,
            properties,
            dismissOnClickOutside,
            enabled,
            flags,
            maxLines,
            onDismiss,
            scope,
            composer,
            updated,
            updated1,
            defaults,
        )
    }
}
