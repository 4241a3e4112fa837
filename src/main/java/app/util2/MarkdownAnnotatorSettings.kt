package app.util2

import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import com.mikepenz.markdown.annotator.AnnotatorSettings
import com.mikepenz.markdown.model.MarkdownAnnotator
import com.mikepenz.markdown.model.ReferenceLinkHandler

/**
 * The markdown renderer's annotator settings, filled field by field (rememberMarkdownStyle): the link
 * and code styles, the annotator, the reference-link handler ([settings]) and the link click
 * listener ([annotatorHolder]).
 */
class MarkdownAnnotatorSettings : AnnotatorSettings {
    override var linkTextSpanStyle: TextLinkStyles = TextLinkStyles()
    override var codeSpanStyle: SpanStyle = SpanStyle()
    override lateinit var annotator: MarkdownAnnotator
    lateinit var settings: ReferenceLinkHandler
    var annotatorHolder: LinkInteractionListener? = null

    override val referenceLinkHandler: ReferenceLinkHandler get() = settings
    override val linkInteractionListener: LinkInteractionListener? get() = annotatorHolder
}
