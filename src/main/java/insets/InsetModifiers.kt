package insets

import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Window-inset modifiers under the names the lowered code uses. */
object InsetModifiers {
    /** Modifier.safeDrawingPadding(): keeps content clear of system bars and cutouts. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun safePadding(modifier: Modifier, composer: Composer): Modifier = modifier.safeDrawingPadding()
}
