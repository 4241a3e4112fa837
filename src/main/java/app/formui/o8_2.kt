@file:Suppress("ClassName")

package app.formui

import androidx.compose.ui.graphics.vector.ImageVector

/** The Filled.KeyboardArrowUp icon, built on first use and kept (R8 name of its lazy holder). */
object o8_2 {
    @JvmField
    var a: ImageVector? = null
}
