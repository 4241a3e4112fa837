package app.colors

import androidx.compose.ui.text.font.FontWeight

/** The markdown highlight of strong (**bold**) text: the font weight it is drawn in. */
object Color2 {
    @JvmField
    val HIGHLIGHT: FontWeight = FontWeight.Bold
}
