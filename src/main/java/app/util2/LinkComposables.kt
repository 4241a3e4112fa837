/*
 * Renders a layout node's link text through the renderer from LocalLinkRenderer. It also builds
 * two ComponentSpec registrations for LibraryInfo, and only the second declares a Context
 * dependency.
 */
package app.util2

import android.content.Context
import androidx.compose.runtime.Composable
import app.actions.ActionHandler
import app.formui.NodeLookup
import callbacks.BalanceCallback
import components.ComponentSpec
import components.DependencySpec
import form.layout.LayoutNode
import locals.LocalLinkRenderer
import markdown.CellMarkers
import versions.LibraryInfo

class LinkComposables {

    companion object {
        @JvmStatic
        @Composable
        fun RenderLink(content: String, node: LayoutNode) {
            // If either lookup returns null, rendering stops silently, so a node with no
            // link-target child or no text draws nothing.
            val props = NodeLookup.findChild(node, CellMarkers.linkTarget) ?: return
            val link = NodeLookup.textOf(props, content) ?: return
            val current = LocalLinkRenderer.current
            current.RenderLinkBody(link)
        }
    }
}

fun createComponent(host: String, sessionId: String): ComponentSpec<LibraryInfo> {
    val info = LibraryInfo(host, sessionId)
    return ComponentSpec.builder(LibraryInfo::class.java).apply {
        type = 1
        factory = BalanceCallback(info, 22)
    }.build()
}

fun createComponentWithContext(
    sessionId: String,
    host: ActionHandler
): ComponentSpec<LibraryInfo> {
    return ComponentSpec.builder(LibraryInfo::class.java).apply {
        type = 1
        // Unlike createComponent, this spec lists Context as a dependency before its factory is
        // set.
        add(DependencySpec.of(Context::class.java))
        factory = com.google.firebase.messaging.g_2(18, sessionId, host)
    }.build()
}
