/*
 * Draws the meter scan screen's content centred in a full-size Box. render is called from Java
 * with the content as an untyped object and reaches scanFrame through ScanScreenBridge, which does
 * the cast.
 */
package app.scanui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The meter scan screen's frame (KeyPredicate case 9): [content] centred on the whole screen. */
object ScanScreen {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun render(changed: Int, content: Any, composer: Composer, flag: Boolean) =
        ScanScreenBridge.frame(content, composer)
}

@Composable
fun scanFrame(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
    }
}
