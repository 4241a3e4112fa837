/*
 * Lays out a node's children in a column inside a BoxWithConstraints scope, choosing the column's
 * modifier from the scope's maximum width. The column node gets its measure policy, composition
 * locals, key hash and modifier before any child is emitted. Each child is then sent by type to
 * primaryContent, secondaryContent or a filled box.
 */
package app.render

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.util2.FilledBoxComposable
import app.util2.ScrollModifiers
import column.Arrangements
import column.ColumnPolicies
import composition.NodeUpdates
import form.layout.LayoutNode
import node.NodeSetters
import text.CellTypeKeys
import text.TagKeys
import ui.Alignments
import ui.ComposedModifiers

/**
 * Content of a BoxWithConstraints: lays out the children of [node] in a column,
 * scrolling horizontally when the available width does not exceed [threshold].
 */
class BoxWithConstraintsContent(
    val threshold: Float,
    val node: LayoutNode,
    val primaryContent: Function6<String, LayoutNode, Dp, TextStyle, Composer, Int, Unit>,
    val label: String,
    val style: TextStyle,
    val secondaryContent: Function6<String, LayoutNode, Dp, TextStyle, Composer, Int, Unit>,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, changed: Int) {
        // Bits 0x6 describe the scope parameter: when the caller leaves them zero, the composer is
        // asked whether scope changed, giving 4 for changed and 2 for unchanged.
        val dirty = if ((changed and 0x6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        // Skipping happens only when the scope is marked unchanged and the composer allows
        // skipping; otherwise the whole body recomposes.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val maxWidth = scope.maxWidth.value
            // Equality counts as scrollable: with threshold 400, a maxWidth of 400 or 320 scrolls
            // while 401 does not, and a scrolling column gets a remembered scroll state.
            val scrollable = maxWidth.compareTo(threshold) <= 0
            composer.startReplaceGroup(-1342602089)
            val modifier = if (scrollable) {
                androidx.compose.foundation.layout.d_2.k(
                    ScrollModifiers.horizontalScroll(Modifier, ScrollModifiers.rememberScrollState(composer), false),
                    threshold,
                )
            } else {
                androidx.compose.foundation.layout.d_2.c(Modifier, 1.0f)
            }
            composer.endReplaceGroup()

            // Column layout node: measure policy, locals, key hash and modifier
            val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifiers.materialize(modifier, composer)
            val factory = NodeSetters.nodeFactory
            composer.startReusableNode()
            // The node is created on first insertion and reused on recomposition; the setters
            // below must run after this and before endNode closes it.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUpdates.set(measurePolicy, NodeSetters.setMeasurePolicy, composer)
            NodeUpdates.set(localMap, NodeSetters.setLocals, composer)
            val setKeyHash = NodeSetters.setCompositeKeyHash
            // The key hash is kept as a remembered value so it is pushed to the node only on
            // insertion or when it differs from the stored hash.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
            }
            NodeUpdates.set(materialized, NodeSetters.setModifier, composer)

            composer.startReplaceGroup(-1525570245)
            // Each child gets its own replace group per type branch, so a child whose type changes
            // replaces that slot; unmatched types still open an empty group.
            for (child in node.children) {
                val type = child.type
                if (type == TagKeys.HEADER) {
                    composer.startReplaceGroup(-395680056)
                    // Children receive threshold as their width, not the measured maxWidth.
                    primaryContent.invoke(label, child, Dp(threshold), style, composer, 0)
                    composer.endReplaceGroup()
                } else if (type == TagKeys.ROW) {
                    composer.startReplaceGroup(-395677787)
                    secondaryContent.invoke(label, child, Dp(threshold), style, composer, 0)
                    composer.endReplaceGroup()
                } else if (type == CellTypeKeys.SEPARATOR) {
                    composer.startReplaceGroup(-395675250)
                    FilledBoxComposable.render(0.0f, 0, 7, 0L, null, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(619003333)
                    composer.endReplaceGroup()
                }
            }
            composer.endReplaceGroup()
            composer.endNode()
        }
    }
}
