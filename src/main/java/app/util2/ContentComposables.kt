package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.callback.ActionRowHolder
import app.form2.FormUi
import form.layout.LayoutNode
import app.support.ImageRequestContent

object ContentComposables {

    @Composable
    fun renderContent(
        content: String,
        node: LayoutNode,
        modifier: Modifier = Modifier,
        textStyle: r4.m0_2,
        style: ActionRowHolder = rememberMarkdownStyle(),
    ) {
        // Keep this order: the scope gets the style's text settings, is filled from content, and
        // is closed with d() before h() is read.
        val markdownScope = r4.c_2()
        markdownScope.g(textStyle.a)
        ci.a_2.d(markdownScope, content, node, style)
        markdownScope.d()
        ImageComposables.MarkdownContent(
            markdownScope.h(),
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

        // The title may be null and is passed through unchanged; the image request always renders
        // inside the titled section.
        FormUi.renderTitledSection(title, modifier) {
            ImageRequestContent(zoomFactor, animationDurationInMilliseconds, url, contentDescription, needsZoomAnimation)
        }

    }
}
