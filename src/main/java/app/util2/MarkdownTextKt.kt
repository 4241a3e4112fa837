/*
 * Draws vector images and builds the span styles used for inline markdown. PainterImage remembers
 * a painter for the ImageVector and hands it to StyledText, which lays out a childless Layout and
 * does all drawing in a paint modifier clipped to its bounds. rememberMarkdownStyle reads
 * typography, colours, annotator, settings and handler from composition locals and bundles them
 * into one settings object for text rendering.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import markdown.MarkdownTextLocals as Migrations
import markdown.MarkdownTextLocals as CompositionLocals
import app.util2.MarkdownAnnotatorSettings as ActionRowHolder
import app.markdown.AnnotatorHolder
import measure.EmptyMeasurePolicy

@Composable
@NonRestartableComposable
fun PainterImage(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter?
) {
    // The positional values match StyledText's defaults for alignment, scaling and alpha, so only
    // the painter, description, modifier and colour filter vary.
    StyledText(
        rememberVectorPainter(imageVector),
        contentDescription,
        modifier,
        Alignment.Center,
        ContentScale.Fit,
        1.0f,
        colorFilter
    )
}

@Composable
fun StyledText(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1.0f,
    colorFilter: ColorFilter? = null
) {
    var semantics: Modifier = Modifier
    // A null description adds no semantics node, so the image then has no content description.
    if (contentDescription != null) {
        semantics = Modifier.semantics { this.contentDescription = contentDescription }
    }
    // With no children, the size comes only from the modifier chain and the measure policy; the
    // paint modifier draws the painter into whatever bounds result.
    Layout(
        modifier = modifier
            .then(semantics)
            .clipToBounds()
            .paint(
                painter,
                alignment = alignment,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            ),
        measurePolicy = EmptyMeasurePolicy
    )
}

@Composable
fun rememberMarkdownStyle(): ActionRowHolder {
    val typographyLocal = Migrations.typography
    val linkStyle = typographyLocal.current.textLink
    val typography = typographyLocal.current
    // When codeText is Unspecified, the code style keeps typography.code's own colour and only the
    // inline background is replaced.
    val style = if (Migrations.colors.current.codeText != Color.Unspecified) {
        typography.code.copy(
            color = Migrations.colors.current.codeText,
            background = Migrations.colors.current.inlineCodeBackground
        )
    } else {
        typography.code.copy(
            background = Migrations.colors.current.inlineCodeBackground
        )
    }
    val codeStyle = style.toSpanStyle()
    val annotator = Migrations.annotator.current
    val settings = Migrations.settings.current
    val handler = CompositionLocals.handler.current
    // Keyed on settings and handler, so the holder is rebuilt only when one of them changes; the
    // returned settings object itself is created anew on every composition.
    val annotatorHolder = remember(settings, handler) {
        AnnotatorHolder(
            settings,
            handler
        )
    }
    val it = ActionRowHolder()
    it.linkTextSpanStyle = linkStyle
    it.codeSpanStyle = codeStyle
    it.annotator = annotator
    it.settings = settings
    it.annotatorHolder = annotatorHolder
    return it
}
