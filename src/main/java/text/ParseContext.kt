/*
 * Holds the state of a block parse: the open markers, the constraints derived from the innermost
 * one, and the rule lists. Callers close markers through closeMarkers, which keeps constraints in
 * step via updateConstraints, and addHighlight emits a range node for a container's marker.
 */
package text

import app.tree.ActionContext
import app.tree.ClosingAction
import app.tree.ParseRule
import app.util2.measure
import errors.MarkerStateException
import app.json.util.JsonAdapterScanner
import markdown.MarkdownKind
import markdown2.Constraints
import markdown2.PathStack
import nodes.MarkdownRange
import parser.LinePosition
import parser.ParseState
import refs.ParseFunctionRef
import rules.SetextIndentRule
import rules.SetextLevelRule
import rules.SetextTextRule
import rules.SetextTrailingRule
import markdown.setext.SetextUnderlineRule

class ParseContext(
    val productionHolder: JsonAdapterScanner,
    startConstraints: PathStack
) {

    val items: List<Any> = emptyList()
    val startConstraints: Constraints = startConstraints
    val markers = mutableListOf<ActionContext>()

    var constraints: Constraints = startConstraints
    var lastIndex = -1

    val inlineRule = ParseFunctionRef(this, 18)

    fun closeMarkers(index: Int, action: ClosingAction) {
        if (action === ClosingAction.NOTHING) return
        val list = markers
        // Markers above index are closed from the top down; e.g. index 0 with three markers closes
        // 2, then 1, and keeps 0. Every closed marker must accept the action, or the parse fails
        // with MarkerStateException.
        for (i in list.lastIndex downTo index + 1) {
            if (!list[i].applyAction(action))
                throw MarkerStateException("If closing action is not NOTHING, marker should be gone")
            list.removeAt(i)
        }
        updateConstraints()
    }

    fun addHighlight(productionHolder: JsonAdapterScanner, pos: LinePosition, constraints: Constraints) {
        constraints as PathStack
        if (constraints.depth == 0) return
        val start = pos.position
        val x = start - pos.lineStart + measure(constraints, pos.text)
        // The range never runs past the end of the current line.
        val end = minOf(x, pos.lineEnd)
        // The last container type picks the kind: '>' is a blockquote, '.' or ')' an ordered list,
        // and any other char a bullet list.
        val markerType = when (constraints.types.lastOrNull()) {
            '>' -> MarkdownKind.BLOCKQUOTE
            '.', ')' -> {
                MarkdownKind.ORDERED
            }
            else -> {
                MarkdownKind.BULLET
            }
        }
        productionHolder.addNodes(listOf(MarkdownRange(start..end, markerType)))
    }

    fun updateConstraints() {
        constraints = if (markers.isEmpty()) startConstraints else markers.last().constraints
    }
    private val ruleList: List<ParseRule> = listOf(
        SetextLevelRule(1),
        SetextLevelRule(2),
        SetextIndentRule(),
        SetextUnderlineRule(),
        SetextLevelRule(0),
        SetextLevelRule(4),
        SetextTextRule(),
        SetextTrailingRule(),
        SetextLevelRule(3)
    )
    /**
     * allRules is ruleList plus a level-5 rule.
     */
    private val allRules: List<ParseRule> = ruleList + listOf(SetextLevelRule(5))
    var state = ParseState(startConstraints, startConstraints, markers)
}
