/*
 * Provides a Compose label row that derives a ticked flag from a node's text and passes it to a
 * caller-supplied composable. It also provides a lazily built, cached 24 by 24 information icon.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import formui.nodeText
import app.render.CheckboxLabel
import form.layout.LayoutNode

object InfoLabelComponents {

    @Composable
    fun InfoLabel(
        content: String,
        node: LayoutNode,
        style: TextStyle,
        function: @Composable (Boolean, Modifier) -> Unit = { checked, modifier ->
            CheckboxLabel(checked, modifier, style)
        }
    ) {
        // Ticked when the node's text holds "[x]"
        val checkedText = nodeText(node, content).contains("[x]")
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // Only the function lambda is drawn in the row, receiving the ticked flag and a 4 dp
            // end padding; the default lambda draws a CheckboxLabel with style. The match on "[x]"
            // is case-sensitive, so "[X]" leaves the label unticked.
            function(checkedText, Modifier.padding(end = 4.dp))
        }
    }

    /**
     * This field stays null until the first getInfoIcon call stores the built vector. Any non-null
     * value here is returned as is, and resetting the field to null makes the next call rebuild
     * the icon.
     */
    var infoIconCache: ImageVector? = null
    fun getInfoIcon(): ImageVector = infoIconCache ?: ImageVector.Builder(name = "Filled.Info", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f).apply {
        path(fill = SolidColor(Color.Black)) {
            // Outer shape: starting at (12,2), the curves trace a circle of radius 10 around
            // (12,12) in the 24-unit viewport.
            moveTo(x = 12f, y = 2f)
            curveTo(x1 = 6.48f, y1 = 2f, x2 = 2f, y2 = 6.48f, x3 = 2f, y3 = 12f)
            reflectiveCurveToRelative(dx1 = 4.48f, dy1 = 10f, dx2 = 10f, dy2 = 10f)
            reflectiveCurveToRelative(dx1 = 10f, dy1 = -4.48f, dx2 = 10f, dy2 = -10f)
            reflectiveCurveTo(x1 = 17.52f, y1 = 2f, x2 = 12f, y2 = 2f)
            close()
            // Bar: a closed rectangle 2 wide and 6 tall, spanning x 11 to 13 and y 11 to 17.
            moveTo(x = 13f, y = 17f)
            horizontalLineToRelative(-2f)
            verticalLineToRelative(-6f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(6f)
            close()
            // Dot: a closed 2 by 2 square spanning x 11 to 13 and y 7 to 9.
            moveTo(x = 13f, y = 9f)
            horizontalLineToRelative(-2f)
            lineTo(x = 11f, y = 7f)
            horizontalLineToRelative(2f)
            verticalLineToRelative(2f)
            close()
        }
    }.build().also { infoIconCache = it }
}
