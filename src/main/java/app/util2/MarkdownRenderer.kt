package app.util2

import androidx.compose.ui.text.AnnotatedString
import com.mikepenz.markdown.annotator.AnnotatorSettings
import com.mikepenz.markdown.annotator.buildMarkdownAnnotatedString
import org.intellij.markdown.ast.ASTNode

/** Appends a markdown node's text, with its inline styles and links, to an annotated string. */
object MarkdownRenderer {
    @JvmStatic
    fun render(builder: AnnotatedString.Builder, markdown: String, node: ASTNode, highlighter: AnnotatorSettings) {
        builder.buildMarkdownAnnotatedString(markdown, node, highlighter)
    }
}
