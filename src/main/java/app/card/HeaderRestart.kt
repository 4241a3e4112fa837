package app.card

import androidx.compose.runtime.Composer

/**
 * Restart block of renderItem: recomposes the header with the same arguments. kind tells which
 * exit of renderItem registered it (0 the SKIP early return, 1 the normal end); both re-run it.
 */
internal class HeaderRestart(
    private val item: HeaderItem,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        renderItem(item, modifier, composer, u2.b_2.w(changed or 1))
    }
}

/**
 * Restart block of renderText: recomposes the text with the same arguments.
 */
internal class TextRestart(
    private val text: String,
    private val modifier: androidx.compose.ui.Modifier,
    private val changed: Int,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        renderText(text, modifier, composer, u2.b_2.w(changed or 1))
    }
}
