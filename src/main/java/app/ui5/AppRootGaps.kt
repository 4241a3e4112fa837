package app.ui5

import androidx.compose.runtime.Composable
import app.button.ImageContent

/** A bottom or rail item's icon: the state's icon by name ([app] supplies no icons of its own). */
@Composable
fun drawMenuIcon(app: Any?, icon: String) {
    ImageContent.renderImage(icon)
}
