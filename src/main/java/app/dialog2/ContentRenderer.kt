/*
 * Renders dialog content inside the app theme: each call reads the current ThemeColors theme,
 * builds a kind-0 SwitchableContent from the stored title, subtitle, lists and dialog reference
 * plus the incoming click function, and hands both to AppThemeHost.themedContent with the dark
 * flag.
 */
package app.dialog2

import u2.*
import app.theme.AppThemeHost
import app.compose.lambda.x_2
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import theme.ThemeColors
import androidx.compose.runtime.Composer

class ContentRenderer(
    val dark: Boolean,
    val title: String,
    val subtitle: String,
    val items: List<*>,
    val options: List<*>,
    val dialogRef: Ref.ObjectRef<AlertDialog?>
) : (Function2<*, *, *>, Composer, Int) -> Unit {
    override operator fun invoke(click: Function2<*, *, *>, composer: Composer, changed: Int) {
        val theme = ThemeColors.theme
        val function = x_2.d(431723095, SwitchableContent(title, subtitle, items, click, options, dialogRef, 0), composer)
        // Wrap the content in the app theme
        AppThemeHost.themedContent(theme, dark, function, composer, 3072, 4)
    }
}
