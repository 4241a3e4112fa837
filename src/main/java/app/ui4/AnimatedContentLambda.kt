/*
 * Holds the arguments of one Typography2.handle call and replays them when invoked with a Composer
 * as the first argument. The second argument is ignored, and fixed normalized changed-flags
 * replace any the caller supplies.
 */
package app.ui4

import runtime.*
import interaction.Collector
import kotlin.jvm.internal.Lambda
import modifier.Modifier
import runtime.ComposeUtils
import androidx.compose.runtime.Composer

class AnimatedContentLambda(
    val `object`: Typography2?,
    val index: Collector?,
    val modifier: Modifier?,
    val backEvent: TypographyScale?,
    val enabled: Boolean,
    val size: Long,
    flags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val composer = o as Composer
        val changed = ComposeUtils.updateChangedFlags(196609)
        `object`!!.handle(index, modifier, backEvent, enabled, size, composer, changed)
        return Unit
    }
}
