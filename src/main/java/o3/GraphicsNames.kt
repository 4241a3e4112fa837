package o3

import android.graphics.Rect
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.graphics.Shape

/** IntRect.toAndroidRect() under its R8 name (androidx.lifecycle.o0_2 case 10). */
fun k0_2.u(rect: IntRect): Rect = rect.toAndroidRect()

/** The Path() factory under its R8 name (androidx.lifecycle.e1_2 case 14). */
object k_2 {
    @JvmStatic
    fun a(): androidx.compose.ui.graphics.Path = androidx.compose.ui.graphics.Path()
}
