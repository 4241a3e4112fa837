package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

/** Icons.Filled.SecurityUpdate, built on first use. */
object SecurityUpdateIconHolder {
    @JvmField
    var cached: ImageVector? = null
}

/** Icons.Outlined.Camera, built on first use. */
object CameraIconHolder {
    @JvmField
    var cached: ImageVector? = null
}
