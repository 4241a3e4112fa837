package layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

/** A screen's content (a lowered composable lambda) over the whole screen. */
@Suppress("UNCHECKED_CAST")
@Composable
fun screenFrame(content: Any) {
    Box(Modifier.fillMaxSize()) {
        (content as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)
    }
}
