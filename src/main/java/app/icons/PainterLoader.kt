package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.ui.graphics.vector.ImageVector

object PainterLoader {
    /** The menu (hamburger) icon of the top bar: Icons.Filled.Menu. */
    @JvmStatic
    fun menuIcon(): ImageVector = Icons.Filled.Menu
}
