package app.layout

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The form app's root container: the whole screen, in the theme's background. */
@Composable
fun ScreenContainer(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize(), content = content)
}
