/*
 * Draws Markdown ordered and unordered lists in Compose from an IntelliJ Markdown syntax tree and
 * its source text. Two entry points choose the marker: RenderParagraph formats each item's
 * LIST_BULLET through the bullet list handler, and RenderBlockquote formats each item's
 * LIST_NUMBER through the ordered list handler. Both pass that choice as a lambda to
 * RenderListItem, which reads padding, components and typography from composition locals, finds
 * the starting number and emits one row per LIST_ITEM. Each row shows a check box or the marker,
 * then renders the item's children, and nested lists go back to the library's list components one
 * level deeper.
 */
package app.render

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.mikepenz.markdown.compose.LocalBulletListHandler
import com.mikepenz.markdown.compose.LocalMarkdownComponents
import com.mikepenz.markdown.compose.LocalMarkdownPadding
import com.mikepenz.markdown.compose.LocalMarkdownTypography
import com.mikepenz.markdown.compose.LocalOrderedListHandler
import com.mikepenz.markdown.compose.MarkdownElement
import com.mikepenz.markdown.compose.components.MarkdownComponentModel
import com.mikepenz.markdown.compose.components.MarkdownComponents
import com.mikepenz.markdown.model.MarkdownPadding
import com.mikepenz.markdown.model.MarkdownTypography
import com.mikepenz.markdown.utils.getUnescapedTextInNode
import org.intellij.markdown.MarkdownElementTypes
import org.intellij.markdown.MarkdownTokenTypes
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.findChildOfType
import org.intellij.markdown.flavours.gfm.GFMTokenTypes

/**
 * Key of the extra-data entry that carries list depth to the list and check box components; each
 * value stored under it here is level + 1.
 */
private const val LIST_DEPTH_KEY = "markdown_list_depth"

@Composable
fun RenderParagraph(
    content: String,
    node: ASTNode,
    style: TextStyle,
    level: Int,
    markerModifier: RowScope.() -> Modifier = { Modifier },
    listModifier: RowScope.() -> Modifier = { Modifier }
) {
    val bulletHandler = LocalBulletListHandler.current
    // This bottom padding is applied to the marker text itself, on top of the row's own bottom
    // padding in RenderListEntry.
    val listItemBottom = LocalMarkdownPadding.current.listItemBottom

    // When the item has no LIST_BULLET token, the handler receives null text along with the
    // zero-based index, the list's start number and the depth.
    RenderListItem(content, node, level, markerModifier, listModifier) { index, listNumber, child ->
        BasicText(
            text = bulletHandler.transform(
                MarkdownTokenTypes.LIST_BULLET,
                child?.getUnescapedTextInNode(content),
                index,
                listNumber,
                level
            ),
            style = style,
            modifier = Modifier.padding(bottom = listItemBottom)
        )
    }
}

@Composable
fun RenderBlockquote(
    content: String,
    node: ASTNode,
    style: TextStyle,
    level: Int,
    markerModifier: RowScope.() -> Modifier = { Modifier },
    listModifier: RowScope.() -> Modifier = { Modifier }
) {
    val orderedListHandler = LocalOrderedListHandler.current
    // Same layout as RenderParagraph, but the marker is the item's LIST_NUMBER text formatted by
    // the ordered list handler, with no extra bottom padding.
    RenderListItem(content, node, level, markerModifier, listModifier) { index, listNumber, child ->
        BasicText(
            text = orderedListHandler.transform(
                MarkdownTokenTypes.LIST_NUMBER,
                child?.getUnescapedTextInNode(content),
                index,
                listNumber,
                level
            ),
            style = style
        )
    }
}

@Composable
fun RenderListItem(
    content: String,
    node: ASTNode,
    level: Int,
    markerModifier: RowScope.() -> Modifier,
    listModifier: RowScope.() -> Modifier,
    bullet: @Composable (index: Int, listNumber: Int, child: ASTNode?) -> Unit
) {
    val padding = LocalMarkdownPadding.current
    val components = LocalMarkdownComponents.current
    val typography = LocalMarkdownTypography.current

    // Indent grows linearly with depth, so level 2 starts 2 × indentList in. For a first item "3.
    // apples" the digits give 3, while "- apples" yields no digits, toIntOrNull returns null and
    // numbering starts at 1.
    Column(modifier = Modifier.padding(start = padding.indentList * level, top = padding.list, bottom = padding.list)) {
        // Numbering starts at the leading digits of the first list item, or 1
        val listNumber = node.findChildOfType(MarkdownElementTypes.LIST_ITEM)
            ?.getUnescapedTextInNode(content)
            ?.takeWhile { it.isDigit() }
            ?.toIntOrNull() ?: 1
        // Only LIST_ITEM children advance index, so other child nodes between items leave no gaps;
        // items get 0, 1, 2 in order.
        var index = 0
        node.children.forEach { itemNode ->
            if (itemNode.type == MarkdownElementTypes.LIST_ITEM) {
                RenderListEntry(
                    content, itemNode, node, index, listNumber, level,
                    components, typography, padding, markerModifier, listModifier, bullet
                )
                index++
            }
        }
    }
}

@Composable
fun RenderListEntry(
    content: String,
    item: ASTNode,
    list: ASTNode,
    index: Int,
    listNumber: Int,
    level: Int,
    components: MarkdownComponents,
    typography: MarkdownTypography,
    padding: MarkdownPadding,
    markerModifier: RowScope.() -> Modifier,
    listModifier: RowScope.() -> Modifier,
    bullet: @Composable (index: Int, listNumber: Int, child: ASTNode?) -> Unit
) {
    // A task list item carries its check box as the second child
    val checkbox = item.children.getOrNull(1)?.takeIf { it.type == GFMTokenTypes.CHECK_BOX }
    // Only ordered and unordered parents yield a marker token; any other parent type passes null
    // to the bullet lambda.
    val symbol = when (list.type) {
        MarkdownElementTypes.ORDERED_LIST -> item.findChildOfType(MarkdownTokenTypes.LIST_NUMBER)
        MarkdownElementTypes.UNORDERED_LIST -> item.findChildOfType(MarkdownTokenTypes.LIST_BULLET)
        else -> null
    }

    Row(modifier = Modifier.fillMaxWidth().padding(top = padding.listItemTop, bottom = padding.listItemBottom)) {
        // A check box replaces the marker; when one is present the bullet lambda is not called for
        // this item.
        Box(modifier = markerModifier()) {
            if (checkbox != null) {
                components.checkbox(
                    MarkdownComponentModel(content, checkbox, typography, mapOf(LIST_DEPTH_KEY to level + 1))
                )
            } else {
                bullet(index, listNumber, symbol)
            }
        }
        Column(modifier = listModifier()) {
            // Every child is rendered at the current level, including the marker and check box
            // nodes; nested lists get level + 1 inside RenderNode.
            item.children.forEach { child ->
                RenderNode(child, content, level, components, typography)
            }
        }
    }
}

@Composable
fun RenderNode(
    node: ASTNode,
    content: String,
    level: Int,
    components: MarkdownComponents,
    typography: MarkdownTypography
) {
    // Nested lists go to the component set with their depth stored under LIST_DEPTH_KEY; any other
    // node type goes to the library's generic MarkdownElement.
    when (node.type) {
        MarkdownElementTypes.ORDERED_LIST -> {
            components.orderedList(
                MarkdownComponentModel(content, node, typography, mapOf(LIST_DEPTH_KEY to level + 1))
            )
        }
        MarkdownElementTypes.UNORDERED_LIST -> {
            components.unorderedList(
                MarkdownComponentModel(content, node, typography, mapOf(LIST_DEPTH_KEY to level + 1))
            )
        }
        else -> {
            MarkdownElement(node, components, content, false)
        }
    }
}
