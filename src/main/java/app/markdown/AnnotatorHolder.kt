package app.markdown

import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.mikepenz.markdown.model.ReferenceLinkHandler

/**
 * Opens a tapped markdown link: a reference link's label is first looked up in [settings] (an
 * unknown label is opened as written), then the URI goes to [handler].
 */
class AnnotatorHolder(
    private val settings: ReferenceLinkHandler,
    private val handler: UriHandler,
) : LinkInteractionListener {
    override fun onClick(link: LinkAnnotation) {
        val url = (link as? LinkAnnotation.Url)?.url ?: return
        handler.openUri(settings.find(url))
    }
}
