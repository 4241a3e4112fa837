/*
 * Wraps Compose BasicText in two composables, one for plain strings and one for AnnotatedString.
 * Each picks a text color by precedence and folds optional size, spacing, alignment and
 * line-height overrides into the given style. Each then passes the color to BasicText through a
 * remembered ColorProducer. The two compute color and style the same way; they differ only in the
 * text type and in forwarding inlineContent and onTextLayout. The object also holds a volatile
 * appContext field.
 */
package app.util2

import android.content.Context
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.material3.LocalContentColor

object StyledTextHelper {

    @Volatile
    var appContext: Context? = null

    /**
     * Text whose color is [color] when set, else the color of [style],
     * else the theme's text color.
     */
    @Composable
    fun StyledText(
        text: String,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign = TextAlign.Unspecified,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1
    ) {
        // ── Color ────────────────────────────────────────────────────────
        val resolvedColor = when {
            // Color.Unspecified marks an unset color. For example, an unset color with a red
            // style.color gives red, and when both are unset the color falls back to
            // LocalContentColor from the current composition.
            color != Color.Unspecified -> color
            style.color != Color.Unspecified -> style.color
            else -> LocalContentColor.current
        }

        // Compose merge keeps style's values wherever the override is Unspecified. With a style
        // fontSize of 14.sp and fontSize unset, the result stays 14.sp, while passing 18.sp
        // replaces it. Color is left out of this merge and is applied through the producer below.
        val finalStyle = style.merge(
            TextStyle(
                fontSize = fontSize,
                letterSpacing = letterSpacing,
                textAlign = textAlign,
                lineHeight = lineHeight
            )
        )

        // Recreated only when the resolved color changes
        val colorProducer = remember(resolvedColor) { ColorProducer { resolvedColor } }

        // maxLines defaults to Int.MAX_VALUE, so no line cap applies unless one is given; the
        // default Clip overflow cuts text that runs past the bounds.
        BasicText(
            text = text,
            modifier = modifier,
            style = finalStyle,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            color = colorProducer
        )
    }

    /**
     * [StyledText] for an AnnotatedString, with inline content and a layout callback.
     */
    @Composable
    fun AnnotatedText(
        text: androidx.compose.ui.text.AnnotatedString,
        style: TextStyle,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign = TextAlign.Unspecified,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        inlineContent: Map<String, androidx.compose.foundation.text.InlineTextContent> = emptyMap(),
        onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit = {}
    ) {
        // Same precedence as StyledText: a color argument beats style.color, which beats
        // LocalContentColor.
        val resolvedColor = when {
            color != Color.Unspecified -> color
            style.color != Color.Unspecified -> style.color
            else -> LocalContentColor.current
        }
        val finalStyle = style.merge(
            TextStyle(
                fontSize = fontSize,
                letterSpacing = letterSpacing,
                textAlign = textAlign,
                lineHeight = lineHeight
            )
        )

        // Keyed on resolvedColor as in StyledText, so a recomposition with an unchanged color
        // reuses the same producer.
        val colorProducer = remember(resolvedColor) { ColorProducer { resolvedColor } }

        // onTextLayout receives each TextLayoutResult that BasicText computes. inlineContent
        // entries fill placeholders whose keys appear in the text's inline-content annotations,
        // and the empty default fills none.
        BasicText(
            text = text,
            modifier = modifier,
            style = finalStyle,
            onTextLayout = onTextLayout,
            overflow = overflow,
            softWrap = softWrap,
            maxLines = maxLines,
            minLines = minLines,
            inlineContent = inlineContent,
            color = colorProducer
        )
    }
}
