/*
 * Renders parts of parsed markdown: code text on a styled surface, and image and link nodes whose
 * URL and description are cut from the source string by child offsets. MarkdownImage and
 * MarkdownLink2 look up a DESCRIPTION child for the description, slice and trim the URL from
 * content, and pass (url, description, style) to a renderer lambda. The default renderer ignores
 * the description and shows the URL through CodeBlock, which takes its background colour, corner
 * size and padding from composition locals and wraps the text in MarkdownSurface with no
 * elevation.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import markdown.MarkdownLocals as Migrations
import app.formui.NodeUtilsKt
import markdown.MarkdownDetails
import form.layout.LayoutNode

@JvmField
var painter: ImageVector? = null

@Composable
fun CodeBlock(
    text: String,
    mdStyle: TextStyle
) {
    val color = Migrations.colors.current.codeBackground
    val cornerRadius = Migrations.dimens.current.codeBackgroundCornerSize
    val padding = Migrations.padding.current.codeBlock
    val shape = RoundedCornerShape(cornerRadius)

    MarkdownSurface(
        color = color,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = shape,
        elevation = 0.dp,
        content = {
            BasicText(
                text = text,
                modifier = Modifier.padding(padding),
                style = mdStyle
            )
        }
    )
}

@Composable
fun MarkdownImage(
    content: String,
    node: LayoutNode,
    ps: TextStyle,
    renderer: @Composable (
        String, String?,
        TextStyle
    ) -> Unit = { code, _, style -> CodeBlock(code, style) }
) {
    // Needs at least one child. The URL runs from the first child's start to the last child's end,
    // so children at offsets 10 and 25 give content[10, 25) with whitespace trimmed.
    val urlOpeningLabelIndex = node.children[0].start
    val lastIndex = node.children.lastIndex

    val descNode = NodeUtilsKt.findChild(node, MarkdownDetails.DESCRIPTION)
    val desc = descNode?.let { parentNode ->
        NodeUtilsKt.getText(parentNode, content)?.toString()
    }

    val url = content.subSequence(
        urlOpeningLabelIndex,
        node.children[lastIndex].end
    ).toString().trim()
    renderer.invoke(
        url,
        desc,
        ps
    )
}

@Composable
fun MarkdownSurface(
    color: Color,
    modifier: Modifier,
    shape: Shape,
    elevation: Dp,
    content: @Composable () -> Unit
) {
    // The caller's fillMaxWidth makes the Box's minimum width equal to its maximum, and
    // propagateMinConstraints hands that minimum to content, so CodeBlock's text stretches across
    // the full width.
    Box(
        modifier = modifier
            .shadow(elevation, shape)
            .then(Modifier)
            .background(color, shape)
            .clip(shape)
            .semantics(mergeDescendants = false) { isTraversalGroup = true }
            .pointerInput(Unit) {},
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        content()
    }
}

@Composable
fun MarkdownLink2(
    content: String,
    node: LayoutNode,
    ps: TextStyle,
    renderer: @Composable (
        String, String?,
        TextStyle
    ) -> Unit = { code, _, style -> CodeBlock(code, style) }
) {
    val descNode = NodeUtilsKt.findChild(node, MarkdownDetails.DESCRIPTION)
    val desc = descNode?.let { parentNode ->
        NodeUtilsKt.getText(parentNode, content)?.toString()
    }
    val childCount = node.children.size
    // A node with fewer than three children renders nothing; child 2 is where the URL starts.
    if (childCount < 3) return
    val urlStart = node.children[2].start
    // With a description and more than three children, the end child is at least index 3
    val delta = if (desc == null || node.children.size <= 3) 2 else 3
    val lastCandidate = childCount - 2
    // endIndex stays inside the list: 3 children give max(1, 2) = 2, so the URL is child 2 alone;
    // 6 children with a description give max(4, 3) = 4, so the URL spans children 2 to 4 and
    // leaves the last child out.
    val endIndex = lastCandidate.coerceAtLeast(delta)
    val urlEnd = node.children[endIndex].end
    val url = content.subSequence(
        urlStart,
        urlEnd
    ).toString().trim()
    renderer.invoke(
        url,
        desc,
        ps
    )
}
