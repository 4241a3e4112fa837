@file:Suppress("ClassName")

package app.formui

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate

/** Modifier.rotate under its R8 name. */
object w6_2 {
    @JvmStatic
    fun a(modifier: Modifier, degrees: Float): Modifier = modifier.rotate(degrees)
}
