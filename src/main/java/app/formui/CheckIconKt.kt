/*
 * Lazily builds a 24 by 24 vector icon from one filled path and keeps it in a top-level mutable
 * field. After the first successful read, the getter returns that same ImageVector instance
 * instead of building it again.
 */
package app.formui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

// Cache to avoid rebuilding the icon every time
@JvmField
var cachedCheckIcon: ImageVector? = null

val checkIcon: ImageVector
    get() {
        if (cachedCheckIcon != null) {
            return cachedCheckIcon!!
        }
        // The viewport equals the default size, so path coordinates map one unit to one dp.
        val icon = Builder(
            name = "Outlined.Check",
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false,
        ).apply {
            // One black-filled path traced with absolute and relative segments; close() joins the
            // outline back to its first point.
            path(fill = SolidColor(Color.Black)) {
                moveTo(9f, 16.17f)
                lineTo(4.83f, 12f)
                lineToRelative(-1.42f, 1.41f)
                lineTo(9f, 19f)
                lineTo(21f, 7f)
                lineToRelative(-1.41f, -1.41f)
                lineTo(9f, 16.17f)
                close()
            }
        }.build()

        // The cache is assigned only after build() returns, so until then every read of checkIcon
        // builds a new icon.
        cachedCheckIcon = icon
        return icon
    }
