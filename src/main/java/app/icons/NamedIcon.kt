package app.icons

import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * An icon of the app's icon font by its name (app.icon.Icon) in the content colour, described for
 * accessibility like a material Icon; VisibilityIcons shows its clear and password-visibility
 * toggles with it.
 */
@Composable
fun NamedIcon(name: String, contentDescription: String?) {
    val modifier = if (contentDescription != null) {
        Modifier.semantics { this.contentDescription = contentDescription }
    } else {
        Modifier
    }
    app.icon.Icon(name, modifier, LocalContentColor.current)
}
