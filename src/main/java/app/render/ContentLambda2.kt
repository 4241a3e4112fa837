/*
 * Renders a table block by forwarding its four arguments and the shared ActionRowHolder to one of
 * two TableCellContent layouts chosen by kind.
 */
package app.render

import androidx.compose.runtime.Composer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.callback.ActionRowHolder
import app.util2.TableCellContent
import form.layout.LayoutNode

/**
 * Renders one table block: [kind] 0 goes through [TableCellContent.renderHeaderLayout],
 * any other value through [TableCellContent.renderHeaderLayoutSimple].
 */
class ContentLambda2(
    val state: ActionRowHolder,
    val kind: Int,
) : Function6<String, LayoutNode, Dp, TextStyle, Composer, Int, Unit> {

    override fun invoke(content: String, header: LayoutNode, tableWidth: Dp, style: TextStyle, composer: Composer, changed: Int) {
        val width = tableWidth.value
        var dirty = changed
        // Each parameter has a two-bit slot in changed (0x6, 0x30, 0x180, 0xc00); a zero slot is
        // filled by asking the composer, with the higher bit meaning changed.
        if ((changed and 0x6) == 0) {
            dirty = (if (composer.changed(content)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(header)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(width)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changed(style)) 2048 else 1024)
        }
        // 9362 requires all four slots to read unchanged; if, say, style changed, bit 2048 is set
        // and the call goes through instead of skipping.
        if ((dirty and 0x2493) == 9362 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (kind == 0) {
            // Masking with 0x1ffe passes only the four parameter slots on to the chosen layout.
            TableCellContent.renderHeaderLayout(content, header, width, style, null, 0, 0, state, composer, dirty and 0x1ffe)
        } else {
            TableCellContent.renderHeaderLayoutSimple(content, header, width, style, null, 0, 0, state, composer, dirty and 0x1ffe)
        }
    }
}
