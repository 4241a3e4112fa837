package app.formui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/** Rect(offset, size) under the name app.render.StateSetterLambda uses. */
object RectBuilder {
    @JvmStatic
    fun fromOffsetAndSize(offset: Offset, size: Size): Rect = Rect(offset, size)
}
