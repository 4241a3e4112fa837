package testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** The texts that the Compose views under [root] show (their semantics tree). */
fun pushComposeTexts(root: View): List<String> =
    composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

/** [node] and every semantics node below it, in order. */
fun composeSubtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::composeSubtree)

/** Every semantics node of the Compose views under [root]. */
fun composeNodes(root: View): List<SemanticsNode> =
    (if (root is ViewRootForTest) composeSubtree(root.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
        (if (root is ViewGroup) (0 until root.childCount).flatMap { composeNodes(root.getChildAt(it)) } else emptyList())
