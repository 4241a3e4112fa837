package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Clicks the Compose node under [root] that shows [text] (or its nearest clickable parent), once it shows. */
fun fieldsClick(root: View, text: String) {
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
    fun roots(v: View): List<SemanticsNode> =
        (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    var node: SemanticsNode? = waitFor {
        Snapshot.sendApplyNotifications()
        roots(root).flatMap(::nodes).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
}

/** The texts of the Compose text fields under [root]. */
fun fieldsEdited(root: View): List<String> {
    fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)
    fun roots(v: View): List<SemanticsNode> =
        (if (v is ViewRootForTest) listOf(v.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
    Snapshot.sendApplyNotifications()
    return roots(root).flatMap(::nodes).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
}

/** The activity that shows [root] (a window's decor view). */
fun fieldsActivity(root: View): androidx.fragment.app.FragmentActivity {
    var c = root.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).context
    while (c !is androidx.fragment.app.FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
    return c
}
