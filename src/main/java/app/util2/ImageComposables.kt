/*
 * Turns markdown or plain strings into laid-out text, and loads images by URL. MarkdownText
 * renders a node, or a child of the requested flavour type, into an AnnotatedString under the base
 * style. MarkdownImage wraps a raw string without rendering it. Both go through MarkdownContent
 * and AsyncMarkdownImage to the library's MarkdownText composable. NetworkImage is separate: it
 * takes the shared ImageLoader from LogDefaults.trace and hands the URL to AsyncImageWithDefaults.
 */
@file:JvmName("ImageComposables")

package app.util2

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import app.formui.NodeUtilsKt
import app.support.LogDefaults
import app.util2.MarkdownAnnotatorSettings as ActionRowHolder
import coil3.ImageLoader
import com.mikepenz.markdown.compose.LocalMarkdownExtendedSpans as LocalMarkdownConfig
import org.intellij.markdown.IElementType as MarkdownOption
import org.intellij.markdown.ast.ASTNode as MarkdownNode

/**
 * No markdown is rendered on this path: the string becomes one unannotated AnnotatedString, styled
 * only by textStyle.
 */
@Composable
fun MarkdownImage(
    content: String,
    modifier: Modifier = Modifier,
    textStyle: TextStyle
) {
    MarkdownContent(
        content = AnnotatedString(content),
        modifier = modifier,
        textStyle = textStyle
    )
}

@Composable
fun MarkdownText(
    content: String,
    node: MarkdownNode,
    style: TextStyle,
    modifier: Modifier,
    flavour: MarkdownOption?,
    codeHighlighter: ActionRowHolder = rememberMarkdownStyle()
) {
    // A found child of type flavour is rendered instead of the node. A null flavour or no match
    // falls back to the whole node.
    val resolvedNode = if (flavour != null) {
        NodeUtilsKt.findChildOfType(node, flavour) ?: node
    } else {
        node
    }

    val builder = AnnotatedString.Builder()
    // The base span style is pushed here and popped after rendering, so it brackets everything
    // render appends and all of the rendered text carries it.
    builder.pushStyle(style.toSpanStyle())
    
    MarkdownRenderer.render(
        builder = builder,
        markdown = content,
        node = resolvedNode,
        highlighter = codeHighlighter
    )
    
    builder.pop()
    val annotated = builder.toAnnotatedString()
    
    MarkdownContent(
        content = annotated,
        modifier = modifier,
        textStyle = style
    )
}

@Composable
fun MarkdownContent(
    content: AnnotatedString,
    modifier: Modifier,
    textStyle: TextStyle
) {
    // Read only to subscribe to the local.
    LocalMarkdownConfig.current

    AsyncMarkdownImage(
        content = content,
        modifier = modifier,
        textStyle = textStyle
    )
}

@Composable
fun AsyncMarkdownImage(
    content: AnnotatedString,
    modifier: Modifier,
    textStyle: TextStyle
) {
    // The renderer's MarkdownText lays the text out with its inline images: text annotated with
    // the "MARKDOWN_IMAGE_URL" id is replaced by the image, sized by the image transformer's
    // placeholder, on top of the renderer's own inline content.
    com.mikepenz.markdown.compose.elements.MarkdownText(
        content = content,
        modifier = modifier,
        style = textStyle,
    )
}

@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier
) {
    // Fails fast with IllegalStateException when LogDefaults.trace holds null, so this must run
    // only after the loader is stored there.
    val imageLoader = LogDefaults.trace.value as ImageLoader?
        ?: throw IllegalStateException("ImageLoader is not initialized")

    // Remembered so that each recomposition passes the same no-op lambda instance rather than a
    // new one.
    val onSuccess = remember<(Any) -> Unit> { {} }
    
    AsyncImageWithDefaults(
        model = url,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        transform = onSuccess
    )
}
