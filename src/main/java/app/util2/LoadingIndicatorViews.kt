package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's loading spinner (StyledText, the turning cube) with its default look, for the Java facade. */
@Composable
fun loadingSpinner(modifier: Modifier?) {
    StyledText(modifier ?: Modifier)
}
