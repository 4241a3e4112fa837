/*
 * Turns markdown text into styled text and shows images under an optional title in Compose.
 * renderContent builds one AnnotatedString: the caller's TextStyle is pushed as the base span,
 * markdown annotations for the parsed node are appended with the given settings, and the style is
 * popped before the finished string goes to MarkdownContent. showLink places an image request
 * inside FormUi's titled section.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util2.MarkdownAnnotatorSettings as ActionRowHolder
import app.form2.FormUi
import org.intellij.markdown.ast.ASTNode as LayoutNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import com.mikepenz.markdown.annotator.buildMarkdownAnnotatedString
import app.support.ImageRequestContent

object ContentComposables {

    @Composable
    fun renderContent(
        content: String,
        node: LayoutNode,
        modifier: Modifier = Modifier,
        textStyle: TextStyle,
        style: ActionRowHolder = rememberMarkdownStyle(),
    ) {
        val markdownScope = AnnotatedString.Builder()
        // Pushed before annotating so every markdown span is layered over the base text style
        // instead of replacing it.
        markdownScope.pushStyle(textStyle.toSpanStyle())
        markdownScope.buildMarkdownAnnotatedString(content, node, style)
        // Pops the base style so the builder's style stack is balanced before toAnnotatedString is
        // called.
        markdownScope.pop()
        MarkdownContent(
            markdownScope.toAnnotatedString(),
            modifier,
            textStyle
        )
    }

    @Composable
    fun showLink(
        url: String,
        title: String?,
        modifier: Modifier,
        zoomFactor: Float,
        animationDurationInMilliseconds: Long,
        needsZoomAnimation: Boolean,
        contentDescription: String?,
    ) {

        FormUi.renderTitledSection(title, modifier) {
            // A null contentDescription becomes an empty string, and the built ImageRequestContent
            // is invoked with the section lambda's parameter.
            ImageRequestContent(zoomFactor, animationDurationInMilliseconds, url, contentDescription ?: "", needsZoomAnimation)(it)
        }

    }
}
