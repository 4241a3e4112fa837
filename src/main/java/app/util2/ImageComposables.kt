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
    // With a flavour, rendering starts at the first child of that type; if there is none, the
    // whole node is rendered.
    val resolvedNode = if (flavour != null) {
        NodeUtilsKt.findChildOfType(node, flavour) ?: node
    } else {
        node
    }

    val builder = AnnotatedString.Builder()
    // Pushed before rendering and popped after, so the base style sits under every span the
    // renderer adds.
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
    val textColor = LocalColors.current.color
    val markdownModifier = LocalMarkdownModifier.current
    val transformer = LocalImageTransformer.current
    val inlineContentHolder = LocalInlineContent.current

    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }

    val density = LocalDensity.current
    // Keyed on density so a density change gives a fresh ImageState instead of reusing one sized
    // for the old density.
    val imageState = remember(density) { ImageState(density) }

    val placeholderState = remember(imageState) {
        derivedStateOf { transformer.placeholderConfig(imageState) }
    }

    val onLayout = remember(imageState) {
        { coordinates: LayoutCoordinates -> imageState.onLayout(coordinates) }
    }
    val layoutModifier = androidx.compose.ui.layout.a_2.e(modifier, onLayout)
    val textModifier = markdownModifier.transform(layoutModifier)

    val baseInlineContent = inlineContentHolder.inlineContent
    // Reading the size here makes it a key of the remember below, so the inline map is rebuilt
    // whenever the placeholder size changes.
    val placeholder = placeholderState.value
    val inlineContent = remember(baseInlineContent, placeholder, transformer, imageState) {
        val size = placeholderState.value.size
        // Text annotated with the "MARKDOWN_IMAGE_URL" id is replaced by the image; the lambda
        // receives the annotation's alternate text as the url. Entries in the base map keep their
        // own ids.
        baseInlineContent + mapOf(
            "MARKDOWN_IMAGE_URL" to InlineTextContent(
                Placeholder(size.width.sp, size.height.sp, PlaceholderVerticalAlign.Bottom)
            ) { url ->
                MarkdownInlineImage(url, transformer, imageState)
            }
        )
    }

    val onTextLayout = remember(textColor) {
        { result: TextLayoutResult -> layoutResult.value = result }
    }

    StyledTextHelper.AnnotatedText(
        content = content,
        style = textStyle,
        modifier = textModifier,
        inlineContent = inlineContent,
        onTextLayout = onTextLayout
    )
}

@Composable
fun NetworkImage(
    url: String,
    modifier: Modifier
) {
    // Fails fast when no ImageLoader has been set.
    val imageLoader = LogDefaults.trace.value as ImageLoader?
        ?: throw IllegalStateException("ImageLoader is not initialized")

    // Remembered no-op so the callback keeps the same identity across recompositions.
    val onSuccess = remember<(Any) -> Unit> { {} }
    
    ImagePainterUtil.AsyncImageWithDefaults(
        model = url,
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = modifier,
        onSuccess = onSuccess
    )
}
