package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Clicks the Compose node under [root] that shows [text] (or its nearest clickable parent), once it shows. */
fun fieldsClick(root: View, text: String) {
    var node: SemanticsNode? = waitFor {
        Snapshot.sendApplyNotifications()
        composeNodes(root).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }
    while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
    node!!.config[SemanticsActions.OnClick].action!!()
}

/** The texts of the Compose text fields under [root]. */
fun fieldsEdited(root: View): List<String> {
    Snapshot.sendApplyNotifications()
    return composeNodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }
}

/** The activity that shows [root] (a window's decor view). */
fun fieldsActivity(root: View): androidx.fragment.app.FragmentActivity {
    var c = root.findViewById<ViewGroup>(android.R.id.content).getChildAt(0).context
    while (c !is androidx.fragment.app.FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
    return c
}
