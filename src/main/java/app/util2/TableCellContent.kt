/*
 * Renders a parsed table as Compose rows and loads images for it through a shared Coil loader.
 * renderCell counts the header's cells to get a minimum table width, then sends header and row
 * children to two slots, which by default draw a bold, equal-height header row and plain body
 * rows. Each cell is drawn by CellMarkers when it holds a table-tagged child, and otherwise as
 * annotated text through renderTextCell. loadImage builds a cached or uncached ImageRequest and
 * reports the loaded image's intrinsic size back to the caller.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Size

@Composable
fun renderCell(
    content: String,
    node: LayoutNode,
    style: TextStyle,
    holder: ActionRowHolder = rememberActionRowHolder(),
    cellContent: @Composable (String, LayoutNode, Dp, TextStyle) -> Unit = { text, row, tableWidth, textStyle ->
        renderHeaderLayoutSimple(text, row, tableWidth, textStyle, holder = holder)
    },
    headerContent: @Composable (String, LayoutNode, Dp, TextStyle) -> Unit = { text, header, tableWidth, textStyle ->
        renderHeaderLayout(text, header, tableWidth, textStyle, holder = holder)
    }
) {
    val cellWidth = LocalMarkdownDimens.current.cellWidth
    val cornerSize = LocalMarkdownDimens.current.cornerSize
    // The column count is taken from the cells of the header row
    val listed = remember(node) {
        // With no header child the count is 0, so the table gets no minimum width.
        node.findChildOfType(TableElementTypes.header)?.children?.count { it.type == CellTypeKeys.cell } ?: 0
    }
    // For example, 3 header cells with a cellWidth of 120.dp give a minimum width of 360.dp for
    // every row.
    val tableWidth = cellWidth * listed
    BoxWithConstraints(
        modifier = Modifier
            .background(LocalMarkdownColors.current.tableBackground, RoundedCornerShape(cornerSize))
            .widthIn(max = Dp.Unspecified)
    ) {
        Column {
            // Children that are neither header nor row are skipped, and header and rows are drawn
            // in their order in the node.
            node.children.forEach { child ->
                when (child.type) {
                    TableElementTypes.header -> headerContent(content, child, tableWidth, style)
                    TableElementTypes.row -> cellContent(content, child, tableWidth, style)
                }
            }
        }
    }
}

@Composable
fun renderTextCell(
    content: String,
    cell: LayoutNode,
    style: TextStyle,
    index: Int,
    count: TextOverflow,
    holder: ActionRowHolder
) {
    // The base span style is pushed before AnnotatedTextHelper appends the cell text and popped
    // after it, so that style wraps everything appended.
    val scope = AnnotatedString.Builder().apply { pushStyle(style.toSpanStyle()) }
    AnnotatedTextHelper(scope, content, cell, holder)
    scope.pop()
    // index becomes maxLines and count the overflow mode; the row functions default these to 1 and
    // Ellipsis, so a cell shows one truncated line unless a caller overrides them.
    StyledTextHelper.StyledText(
        scope.toAnnotatedString(),
        style,
        color = LocalMarkdownColors.current.tableText,
        overflow = count,
        maxLines = index
    )
}

@Composable
fun renderHeaderLayout(
    content: String,
    header: LayoutNode,
    weight: Dp,
    style: TextStyle,
    scaleY: Alignment.Vertical = Alignment.CenterVertically,
    index: Int = 1,
    count: TextOverflow = TextOverflow.Ellipsis,
    holder: ActionRowHolder
) {
    val components = LocalMarkdownComponents.current
    val cellPadding = LocalMarkdownDimens.current.cellPadding
    // IntrinsicSize.Max makes every header cell as tall as the tallest one, so backgrounds and
    // alignment line up across columns.
    Row(
        modifier = Modifier.widthIn(min = weight).height(IntrinsicSize.Max),
        verticalAlignment = scaleY
    ) {
        // Each cell column gets weight 1f, so the cells share the row width equally, and that
        // width is at least the table width passed in.
        header.children.filter { it.type == CellTypeKeys.cell }.forEach { child ->
            Column(Modifier.padding(cellPadding).weight(1f)) {
                if (child.children.any { it.type == TagKeys.table }) {
                    // A cell holding a table-tagged child is drawn by CellMarkers instead of as
                    // plain text.
                    CellMarkers.render(child, components, content, false)
                } else {
                    // Header text is the row style with bold weight.
                    renderTextCell(content, child, style.copy(fontWeight = FontWeight.Bold), index, count, holder)
                }
            }
        }
    }
}

@Composable
fun renderHeaderLayoutSimple(
    content: String,
    header: LayoutNode,
    weight: Dp,
    style: TextStyle,
    scaleY: Alignment.Vertical = Alignment.CenterVertically,
    index: Int = 1,
    count: TextOverflow = TextOverflow.Ellipsis,
    holder: ActionRowHolder
) {
    val components = LocalMarkdownComponents.current
    val cellPadding = LocalMarkdownDimens.current.cellPadding
    // Unlike the header layout, this row has no intrinsic height, so cells keep their own heights.
    Row(
        modifier = Modifier.widthIn(min = weight),
        verticalAlignment = scaleY
    ) {
        header.children.filter { it.type == CellTypeKeys.cell }.forEach { child ->
            Column(Modifier.padding(cellPadding).weight(1f)) {
                if (child.children.any { it.type == TagKeys.table }) {
                    CellMarkers.render(child, components, content, false)
                } else {
                    renderTextCell(content, child, style, index, count, holder)
                }
            }
        }
    }
}

@Composable
fun loadImage(
    content: String?,
    contentDescription: String,
    visible: Boolean,
    request: FormFieldSchema,
    holder: FormFieldOptions,
    size: Int?,
    onSuccess: (AsyncImagePainter.State.Success) -> Unit,
    modifier: Modifier,
    onContentLoad: (Float, Float) -> Unit
) {
    // A null source draws nothing and never calls onSuccess or onContentLoad.
    if (content == null) return
    val context = LocalContext.current
    // Width and height reset to 0 whenever the source changes.
    var width by remember(content) { mutableStateOf(0f) }
    var height by remember(content) { mutableStateOf(0f) }
    // The effect reruns when either value changes: it first reports 0 by 0, then the intrinsic
    // size after a successful load.
    LaunchedEffect(width, height) {
        onContentLoad(width, height)
    }
    // The request is rebuilt only when content or visible changes.
    val imageRequest = remember(content, visible) {
        val builder = ImageRequest.Builder(context)
        builder.data(content)
        // When set, the image bypasses both the memory and the disk cache
        if (visible) {
            builder.memoryCachePolicy(CachePolicy.DISABLED)
            builder.diskCachePolicy(CachePolicy.DISABLED)
        } else {
            builder.memoryCachePolicy(CachePolicy.ENABLED)
            builder.diskCachePolicy(CachePolicy.ENABLED)
        }
        // A size gives a square decode target of size by size; null decodes at the original
        // dimensions.
        if (size != null) {
            builder.size(size, size)
        } else {
            builder.size(Size.ORIGINAL)
        }
        builder.crossfade(200)
        builder.build()
    }
    // Throws IllegalStateException if ImageLoaderHolder.loader is not set when this is composed.
    val base = ImageLoaderHolder.loader ?: error("ImageLoader is not initialized")
    // With a size, the modifier goes through applyOptions with holder and gets a fixed height of
    // size dp; without one, holder is not used.
    val imageModifier = if (size != null) {
        applyOptions(modifier, holder).height(size.dp)
    } else modifier

    ImagePainterUtil.AsyncImageContent(
        imageRequest,
        contentDescription,
        base,
        imageModifier,
        onState = { state ->
            if (state is AsyncImagePainter.State.Success) {
                // Storing the painter's intrinsic size here triggers the effect above, which
                // passes the size to onContentLoad.
                width = state.painter.intrinsicSize.width
                height = state.painter.intrinsicSize.height
                onSuccess(state)
            }
        },
        contentScale = request
    )
}
