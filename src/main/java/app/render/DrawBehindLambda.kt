/*
 * Draws a vertical line behind content at the left padding (start padding computed as
 * left-to-right), from the top padding down to the height minus the bottom padding, with the inset
 * as stroke width; NodeRenderer builds one as its bar drawer.
 */
package app.render

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/** Draws a vertical line at the start padding, between the top and bottom padding. */
class DrawBehindLambda(
    private val inset: Dp,
    private val padding: PaddingValues,
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            val h = inset.toPx()
            // The start and end share this x, so the line is vertical; for example, 4dp of start
            // padding at density 2 gives x = 8px.
            val ph = padding.calculateStartPadding(LayoutDirection.Ltr).toPx()
            val pv = padding.calculateTopPadding().toPx()
            val pe = padding.calculateStartPadding(LayoutDirection.Ltr).toPx()
            val ps = size.height - padding.calculateBottomPadding().toPx()

            drawLine(
                color = color,
                start = Offset(ph, pv),
                end = Offset(pe, ps),
                strokeWidth = h
            )
        }
    }
}
