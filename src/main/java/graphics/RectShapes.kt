/*
 * Exposes Compose's RectangleShape as a static field for Java callers.
 */
package graphics

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object RectShapes {
    @JvmField
    val RECTANGLE: Shape = RectangleShape
}
