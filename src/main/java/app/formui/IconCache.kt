package app.formui

import androidx.compose.ui.graphics.vector.ImageVector

/** Icons built once on first use and kept for later calls. */
object IconCache {
    /** Outlined.Close (DispatchLambda 0). */
    var close: ImageVector? = null
}
