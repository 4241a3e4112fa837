/*
 * Draws one icon: mode chooses the icon pair and toggled chooses the icon within it. Mode 0 uses
 * Material arrow icons, while the other modes ask NamedIcon for an icon by name.
 */
package app.form2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.icons.NamedIcon

// Icon content; mode selects which icon pair is shown and toggled picks one of the pair.
class VisibilityIcons(
    private val toggled: Boolean,
    private val mode: Int
) {
    @Composable
    operator fun invoke() {
        // Modes above 2 fall back to the same visibility pair as mode 2.
        when (mode) {
            0 -> {
                val icon = if (toggled) {
                    Icons.Outlined.KeyboardArrowDown
                } else {
                    Icons.Outlined.KeyboardArrowUp
                }
                // Both arrows share one content description, whatever the toggled value.
                Icon(icon, "В начало списка")
            }
            // When toggled is true, "DoNotTouch" is shown in place of "Clear".
            1 -> NamedIcon(
                if (toggled) "DoNotTouch" else "Clear",
                contentDescription = "очистить поле"
            )
            2 -> NamedIcon(
                if (toggled) "Visibility" else "VisibilityOff",
                contentDescription = "видимость пароля"
            )
            else -> NamedIcon(
                if (toggled) "Visibility" else "VisibilityOff",
                contentDescription = "видимость пароля"
            )
        }
    }
}
