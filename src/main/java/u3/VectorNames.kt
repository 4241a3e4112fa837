@file:Suppress("ClassName")

package u3

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// androidx.compose.ui.graphics.vector under the R8 names the lowered icon builders use.

/**
 * ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor,
 * tintBlendMode, autoMirror) in the lowered form: sizes in dp, the tint packed, [defaults] bit 5 for
 * the tint; the blend mode is the default (SrcIn). e() builds the vector.
 */
class e_2(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, @Suppress("UNUSED_PARAMETER") tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (defaults and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        BlendMode.SrcIn,
        autoMirror,
    )

    fun e(): ImageVector = builder.build()

    companion object {
        /** addPath(nodes, fill = fill) */
        @JvmStatic
        fun d(builder: e_2, nodes: List<*>, fill: Brush) {
            builder.builder.addPath(nodes.map { it as PathNode }, fill = fill)
        }
    }
}
