package markdown

import com.mikepenz.markdown.compose.LocalMarkdownColors
import com.mikepenz.markdown.compose.LocalMarkdownDimens
import com.mikepenz.markdown.compose.LocalMarkdownPadding

/** The markdown renderer's theme locals under the names the copied elements use (the real library's). */
object MarkdownLocals {
    @JvmField val colors = LocalMarkdownColors
    @JvmField val dimens = LocalMarkdownDimens
    @JvmField val padding = LocalMarkdownPadding
}

/** The renderer's typography, annotator and reference-link locals, and the platform's URI handler. */
object MarkdownTextLocals {
    @JvmField val colors = LocalMarkdownColors
    @JvmField val typography = com.mikepenz.markdown.compose.LocalMarkdownTypography
    @JvmField val annotator = com.mikepenz.markdown.compose.LocalMarkdownAnnotator
    @JvmField val settings = com.mikepenz.markdown.compose.LocalReferenceLinkHandler
    @JvmField val handler = androidx.compose.ui.platform.LocalUriHandler
}
