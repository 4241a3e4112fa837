package app.util2

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

/** IntSize.toSize() under the name app.render.StateSetterLambda uses. */
object SizeConversions {
    @JvmStatic
    fun toSize(size: IntSize): Size = size.toSize()
}
