/*
 * Draws a column-scoped block whose visibility is animated by the visible flag. The shown content
 * is a ComposeLambdaWrapper of kind 6 that carries the scope, navigator, GxState items and args.
 * The change bits for the column receiver are worked out first and then forwarded to the animation
 * call.
 */
package app.ui5

import app.composables.ComposableLambdas
import androidx.compose.runtime.Composer
import app.coroutine.ComposeLambdaWrapper
import androidx.compose.foundation.layout.ColumnScope as CardScope
import app.runtime.AppRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function3
import ru.sellenex.api.form.GxState

class NavigationRailContent(
    @JvmField val visible: Boolean,
    @JvmField val scope: CoroutineScope,
    @JvmField val navigator: AppRequest,
    @JvmField val items: List<GxState>,
    @JvmField val args: Map<String?, Any?>
) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val column = p1 as CardScope
        val composer = p2 as Composer
        var changed = p3 as Int
        // Records whether the receiver changed when the caller did not say.
        if ((changed and 6) == 0) {
            // Example: changed = 0 with an unchanged column becomes 2, or 4 if composer.changed
            // reports a change.
            changed = changed or (if (composer.changed(column)) 4 else 2)
        }
        // The mask keeps bits 0, 1 and 4. Only the value 18 (bits 1 and 4) passes false, so
        // changed = 18 may skip, while 20 passes true.
        if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
            val content = ComposableLambdas.wrap(
                -907777581,
                ComposeLambdaWrapper(6, scope, navigator, items, args),
                composer
            )
            app.compose.AnimatedVisibilities.column(
                column,
                visible,
                null,
                null,
                null,
                null,
                content,
                composer,
                (changed and 0xe) or 0x180000,
                30
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
