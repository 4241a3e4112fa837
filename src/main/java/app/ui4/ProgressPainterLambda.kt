/*
 * Calls painter.content with the captured modifier, progress and color as a two-argument
 * composable function.
 */
package app.ui4

import kotlin.jvm.internal.Lambda

class ProgressPainterLambda(
    val painter: ProgressPainter,
    val modifier: h3.Modifier,
    val progress: Float,
    val color: Long,
    changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as u2.Composer
        (p2 as Number).toInt()
        // The flags come from a fixed constant passed through ChangedFlags.update; the incoming
        // int is only cast.
        val changed = u2.ChangedFlags.update(3073)
        painter.content(modifier, progress, color, composer, changed)
        return Unit
    }
}
