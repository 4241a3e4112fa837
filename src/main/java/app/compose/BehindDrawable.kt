/*
 * Draws a shape's outline into the DrawScope it is invoked with, at most twice: filled with
 * topBrush, then with bottomBrush in strokeStyle, both at the same alpha. The outline comes from
 * the shape held in drawCache, sized to the current scope on each call.
 */
package app.compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

class BehindDrawable(
    val drawCache: Shape,
    val topBrush: Brush?,
    val bottomBrush: Brush?,
    val alpha: Float,
    val strokeStyle: DrawStyle,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val s = drawScope.size
        val out = drawScope.layoutDirection
        // Built anew on every invoke, so the outline follows the current size and layout
        // direction.
        val drawResult = drawCache.createOutline(s, out, drawScope)

        // The fill pass runs first so the bottomBrush pass lands on top of it; a null brush skips
        // its pass.
        topBrush?.let {
            drawScope.drawOutline(
                drawResult,
                brush = it,
                alpha = alpha, style =
                Fill
            )
        }

        bottomBrush?.let {
            drawScope.drawOutline(
                drawResult,
                brush = it, alpha = alpha,
                style = strokeStyle
            )
        }
    }
}
