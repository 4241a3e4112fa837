package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import java.util.WeakHashMap

// The window insets app.cart.ScreenLambda case 2 watches (the keyboard's), under the names it uses.

/** The views whose insets are tracked; case 2 reads it without using it. */
object InsetsRegistry {
    @JvmField
    val viewMap: WeakHashMap<Any, Any> = WeakHashMap()
}

/** The insets of the current window: [bottomInsets] is the keyboard's (WindowInsets.ime). */
class InsetsHolder(val bottomInsets: WindowInsets)

/** [insets] measured with [density]. */
class InsetsPadding(val insets: WindowInsets, val density: Density)
