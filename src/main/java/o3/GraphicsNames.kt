package o3

import android.graphics.Rect
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.unit.IntRect

/** IntRect.toAndroidRect() under its R8 name (androidx.lifecycle.o0_2 case 10). */
fun k0_2.u(rect: IntRect): Rect = rect.toAndroidRect()
