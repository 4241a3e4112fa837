/*
 * Compose's top and start arrangements as static fields for Java callers.
 */
package layout

import androidx.compose.foundation.layout.Arrangement

object Arrangements {
    @JvmField
    val TOP: Arrangement.Vertical = Arrangement.Top

    @JvmField
    val START: Arrangement.Horizontal = Arrangement.Start
}
