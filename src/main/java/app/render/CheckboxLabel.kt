/*
 * Renders a checkbox as monospace text, "[x] " when checked and "[ ] " otherwise, through
 * MarkdownImage with the given style's font family replaced.
 */
package app.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.util2.MarkdownImage

class CheckboxLabel(private val style: TextStyle) {

    @Composable
    operator fun invoke(checked: Boolean, modifier: Modifier) {
        val check = if (checked) "x" else " "
        MarkdownImage("[$check] ", modifier, textStyle = style.copy(fontFamily = FontFamily.Monospace))
    }
}
