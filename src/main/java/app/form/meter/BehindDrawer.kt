package app.form.meter

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class BehindDrawer(
    private val color: Color,
    private val offsetProvider: (() -> Unit)?,
    private val visible: Boolean
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        if (visible) {
            // This is 3 dp converted to a pixel length: at density 2 it is 6.
            val offsetPx = with(drawScope) { 3.dp.toPx() }
            // The extra offset applies only when offsetProvider is non-null, and the provider is
            // never called.
            val trailingOffset = offsetProvider?.let { with(drawScope) { 8.dp.toPx() } } ?: 0f
            // Height 100 at density 1 gives anchor 100 - 3 - 8 = 89, so the strip spans 89 to 92.
            val anchor = drawScope.size.height - offsetPx - trailingOffset

            // Strip of height offsetPx across the full width, ending trailingOffset above the bottom
            drawScope.drawRect(
                color = color,
                topLeft = Offset(0f, anchor),
                size = Size(drawScope.size.width, offsetPx)
            )
        }
    }
}
