/*
 * Paints a brush over a component's already drawn content, for use as a content-draw callback.
 */
package app.form.meter

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

class DrawOverlay(
    private val painter: Brush,
    private val kind: Int
) : (ContentDrawScope) -> Unit {

    override fun invoke(content: ContentDrawScope) {
        val draw = content
        when(kind) {
            0 -> {
                with(draw) {
                    // Content goes first so the brush-filled rectangle, sized to the whole draw
                    // area, lands on top of it.
                    drawContent()
                    drawRect(brush = painter)
                }
            }

            else -> {
                with(draw) {
                    drawContent()
                    drawRect(brush = painter)
                }
            }
        }
    }

}
