/*
 * Holds one composable lambda, created once when the object loads, that draws the filled Material
 * menu icon for icon buttons to reuse as their content.
 */
package theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/** Icon contents of the icon buttons. */
object IconContents {
    /** The menu (hamburger) icon. */
    @JvmField
    val menuIcon: ComposableLambda = composableLambdaInstance(-1_702_914_123, false, @Composable {
        // The content description is what screen readers announce for this icon.
        Icon(Icons.Filled.Menu, contentDescription = "Меню")
    })
}
