/*
 * Replays a LabeledItem.item call with the captured modifier, two flags, callback, text, colors
 * and content when invoked with a Composer. The second invoke argument is ignored.
 */
package app.ui4

import runtime.*
import app.compose.lambda.ComposableLambda
import kotlin.jvm.internal.Lambda
import modifier.Modifier
import runtime.ComposeUtils
import androidx.compose.runtime.Composer

class ListenerLambda(
    val `object`: Modifier?,
    val index: Boolean,
    val label: Boolean,
    val superLabel: (() -> Unit)?,
    val itemComparator: String?,
    val matcher: Colors?,
    val application: ComposableLambda?,
    val itemLayoutMetaData: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // Bit 0 is set on the stored flags before normalizing; for example, 8 becomes 8 or 1 = 9.
        val flags = ComposeUtils.updateChangedFlags(itemLayoutMetaData or 1)
        LabeledItem.item(
            `object`,
            index,
            label,
            superLabel,
            itemComparator,
            matcher,
            application,
            composer,
            flags
        )
        return Unit
    }
}
