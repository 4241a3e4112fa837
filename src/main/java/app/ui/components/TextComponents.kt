/*
 * Renders a string as Markdown with Material theme styles picked by a FormComposables value, and
 * adds a helper that turns camel or Pascal case into snake case. StyledText forwards to
 * DetailedText. DetailedText first pads line breaks so that Markdown keeps them, then builds one
 * typography set for the chosen style and passes it to the Markdown composable, along with shared
 * colors and app spacing. The annotator lambda returns false for every node and is remembered, so
 * the same instance is reused across recompositions.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import com.mikepenz.markdown.compose.Markdown
import com.mikepenz.markdown.model.markdownAnnotator
import com.mikepenz.markdown.model.markdownPadding

import org.intellij.markdown.ast.ASTNode

import theme.appColors
import theme.appDimensions

/**
 * Only text, style and modifier reach DetailedText, so all layout and styling are decided there.
 */
@Composable
fun StyledText(
    text: String, // Entrada del contenido del texto que se mostrará
    secondaryText: String?, // Texto adicional opcional; no se usa
    style: FormComposables, // Estilo del texto a aplicar
    modifier: Modifier // Modificador para estilos adicionales
) {

    DetailedText(
        text = text,
        style = style,
        modifier = modifier
    )
}

/**
 * The regex adds two spaces before each LF or CRLF that is not already preceded by two spaces. For
 * example, "a\nb" becomes "a  \nb", "a\r\nb" becomes "a  \r\nb", and "a  \nb" is left unchanged.
 */
@Composable
fun DetailedText(text: String, style: FormComposables, modifier: Modifier) {
    // Markdown solo respeta un salto de línea precedido de dos espacios
    val processedText = text.replace("(?<! {2})(\\r?\\n)".toRegex(), "  $1")

    val colors = markdownColor()
    // This when has no else branch, so it must stay exhaustive over FormComposables, and any new
    // value needs its own branch here.
    val textStyle = when (style) {
        FormComposables.FIRST -> {
            // FIRST uses body-size text in onBackground. Headings step down from headlineLarge to
            // titleSmall, and code blocks and quotes drop to bodySmall.
            val bodyStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground)
            // Links copy the body style and then override color, weight and decoration, so they
            // keep the body size. The same style feeds both link and textLink.
            val linkStyle = bodyStyle.copy(
                color = appColors().appUrlLink,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
            markdownTypography(
                h1 = MaterialTheme.typography.headlineLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                h2 = MaterialTheme.typography.headlineMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                h3 = MaterialTheme.typography.headlineSmall.copy(color = MaterialTheme.colorScheme.onBackground),
                h4 = MaterialTheme.typography.titleLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                h5 = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                h6 = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground),
                text = bodyStyle,
                code = MaterialTheme.typography.bodySmall.copy(
                    color = MaterialTheme.colorScheme.onBackground,
                    fontFamily = FontFamily.Monospace
                ),
                inlineCode = bodyStyle.copy(fontFamily = FontFamily.Monospace),
                quote = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground),
                paragraph = bodyStyle,
                ordered = bodyStyle,
                bullet = bodyStyle,
                list = bodyStyle,
                link = linkStyle,
                textLink = TextLinkStyles(linkStyle.toSpanStyle()),
                table = bodyStyle
            )
        }

        FormComposables.SECOND -> {
            // SECOND is a smaller variant. Body text uses labelMedium in the outline color, while
            // headings stay onBackground and run from titleLarge down to bodySmall.
            val bodyStyle = MaterialTheme.typography.labelMedium.copy(color = MaterialTheme.colorScheme.outline)
            val linkStyle = bodyStyle.copy(
                color = appColors().appUrlLink,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline
            )
            markdownTypography(
                h1 = MaterialTheme.typography.titleLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                h2 = MaterialTheme.typography.titleMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                h3 = MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.onBackground),
                h4 = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onBackground),
                h5 = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onBackground),
                h6 = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.onBackground),
                text = bodyStyle,
                code = MaterialTheme.typography.labelSmall.copy(
                    color = MaterialTheme.colorScheme.outline,
                    fontFamily = FontFamily.Monospace
                ),
                inlineCode = bodyStyle.copy(fontFamily = FontFamily.Monospace),
                quote = MaterialTheme.typography.labelSmall.copy(color = MaterialTheme.colorScheme.outline),
                paragraph = bodyStyle,
                ordered = bodyStyle,
                bullet = bodyStyle,
                list = bodyStyle,
                link = linkStyle,
                textLink = TextLinkStyles(linkStyle.toSpanStyle()),
                table = bodyStyle
            )
        }
    }

    // Block spacing is half the medium spacing. Lists, list indent and code blocks use the medium
    // padding, and the quote paddings are fixed dp values.
    Markdown(
        content = processedText,
        colors = colors,
        typography = textStyle,
        modifier = modifier,
        padding = markdownPadding(
            block = appDimensions().spacing.medium / 2,
            list = appDimensions().padding.medium,
            listItemBottom = appDimensions().spacing.medium,
            listIndent = appDimensions().padding.medium,
            codeBlock = PaddingValues(appDimensions().padding.medium),
            blockQuote = PaddingValues(horizontal = 16.dp, vertical = 0.dp),
            blockQuoteText = PaddingValues(vertical = 4.dp),
            blockQuoteBar = PaddingValues.Absolute(left = 4.dp, top = 2.dp, right = 4.dp, bottom = 2.dp)
        ),
        annotator = markdownAnnotator(
            annotate = remember<AnnotatedString.Builder.(String, ASTNode) -> Boolean> {
                { _, _ -> false }
            }
        )
    )
}

/**
 * A string that contains an underscore, is empty or starts with a lowercase letter comes back
 * unchanged. Otherwise an underscore goes before each uppercase letter and each digit run past
 * index 0, and the result is lowercased. For example, "OrderId2Value" becomes "order_id_2_value".
 */
fun String.toSnakeCase(): String {
    var content = this
    if (!content.contains("_")) {
        if (content.isNotEmpty()) {
            val first = content[0]
            if (!Character.isLowerCase(first)) {
                // The lookbehind needs a preceding character, so no leading underscore appears.
                // Consecutive capitals are split one by one, so "URLPath" gives "u_r_l_path".
                content = "(?<=.)([A-Z]|[0-9]+)".toRegex().replace(content, "_$0").lowercase()
            }
        }
    }
    return content
}
