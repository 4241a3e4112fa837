/*
 * Replays a ScaffoldLayout.scaffold call when invoked with a Composer. The modifier, four content
 * slots, an Int, two Longs, the insets and the final content are forwarded in stored order, and
 * a80 serves as the changed-flags word.
 */
package app.ui4

import runtime.*
import app.compose.lambda.ComposableLambda
import kotlin.jvm.internal.Lambda
import layout.ContentInsets
import modifier.Modifier
import runtime.ComposeUtils
import androidx.compose.runtime.Composer

class SizedContentLambda(
    val `object`: Modifier?,
    val backEvent: ComposableLambda?,
    val index: ComposableLambda?,
    val slotContent: Function2<*, *, *>?,
    val overlayContent: Function2<*, *, *>?,
    val superLabel: Int,
    val application: Long,
    val shape: Long,
    val itemLayoutMetaData: ContentInsets?,
    val contentPadding: ComposableLambda?,
    val a80: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        // Bit 0 is set before normalizing, so a80 = 0 becomes 1; the second invoke argument plays
        // no part.
        val flags = ComposeUtils.updateChangedFlags(a80 or 1)
        ScaffoldLayout.scaffold(
            `object`,
            backEvent,
            index,
            slotContent,
            overlayContent,
            superLabel,
            application,
            shape,
            itemLayoutMetaData,
            contentPadding,
            composer,
            flags
        )
        return Unit
    }
}
