/*
 * Draws a bar beside a column of child nodes and separates them with spacers, recursing into
 * nested block-quote children so that each nesting level adds its own bar and padding. Colors,
 * sizes and paddings all come from composition locals read at the start of each call.
 */
package app.render

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import form.layout.LayoutNode
import app.observer.CompositionLocals
import app.util2.MarkdownElement
import markdown.CellMarkers
import markdown.TokenMarkers

/**
 * Renders nested content next to a vertical line drawn by [DrawBehindLambda].
 */
abstract class NodeRenderer {
    companion object {

        /** Renders the children of [node]; children of the nested kind are rendered recursively. */
        @Composable
        fun renderNodes(content: String, node: LayoutNode, style: TextStyle) {
            // An unspecified style color falls back to the theme text color, so the bar always
            // gets a concrete color.
            val barColor = if (style.color != Color.Unspecified) style.color else CompositionLocals.LocalColors.current.text
            val dimens = CompositionLocals.LocalDimens.current
            val padding = CompositionLocals.LocalPadding.current
            val mdStyles = CompositionLocals.LocalComponents.current
            // Keyed on thickness, bar padding and color, the drawer is reused across
            // recompositions and rebuilt only when one of them changes.
            val drawBar = remember(dimens.blockQuoteThickness, padding.blockQuoteBar, barColor) {
                DrawBehindLambda(
                    dimens.blockQuoteThickness,
                    padding.blockQuoteBar,
                    barColor
                )
            }
            Column(
                modifier = Modifier.drawBehind(drawBar).padding(padding.blockQuote)
            ) {
                // Each EOL child adds a gap equal to the body font size converted to dp.
                val paragraphSpacing = with(LocalDensity.current) {
                    CompositionLocals.LocalTypography.current.text.fontSize.toDp()
                }
                // true while the previous rendered child was a nested one
                var afterNested = false
                // For children paragraph, quote, paragraph the output is: top gap, paragraph,
                // bottom gap, nested quote, top gap, paragraph, bottom gap.
                node.children.forEachIndexed { i, n ->
                    when (n.type) {
                        CellMarkers.BLOCK_QUOTE -> {
                            // No gap goes before a quote that is the first child or that directly
                            // follows another quote.
                            if (!afterNested && i != 0) {
                                Spacer(Modifier.height(padding.blockQuoteText.calculateBottomPadding()))
                            }
                            renderNodes(content, n, style)
                            afterNested = true
                        }

                        TokenMarkers.EOL -> Spacer(Modifier.height(paragraphSpacing))
                        else -> {
                            // A plain child gets top padding when it is first or directly follows
                            // a nested quote.
                            if (i == 0 || afterNested) {
                                Spacer(Modifier.height(padding.blockQuoteText.calculateTopPadding()))
                            }
                            MarkdownElement(n, mdStyles, content, false, true)
                            // Only a plain last child adds bottom padding here; a nested last
                            // child relies on its own inner spacing.
                            if (i == node.children.lastIndex) {
                                Spacer(Modifier.height(padding.blockQuoteText.calculateBottomPadding()))
                            }
                            afterNested = false
                        }
                    }
                }
            }
        }
    }
}
