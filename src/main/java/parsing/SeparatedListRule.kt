/*
 * Builds range nodes for a pipe-separated table and adds them to productionHolder. The constructor
 * tags the first line as a header and splits it into cell and separator ranges. Each later
 * evaluate call adds either one separator range, on the first call, or a row range followed by its
 * cells. tokenizeItems does the splitting for both, moving a cursor through the split pieces and
 * stopping once limit cells are made. count is the only state kept between calls, so the first
 * evaluate call always takes the separator branch.
 */
package parsing

import androidx.room.y_2
import app.json.util.JsonAdapterScanner
import app.tree.ActionContext
import app.tree.CancelPolicy
import app.util2.PipeTextHelper
import app.util2.SystemBarsHelper
import input.InputPosition
import markdown.MarkdownOption
import markdown2.ParseConstraints
import nodes.RangeNode
import text.CellTypeKeys
import text.TagKeys

class SeparatedListRule(
        pos: InputPosition,
        constraints: ParseConstraints,
        private val productionHolder: JsonAdapterScanner,
        private val limit: Int
) : ActionContext(
        constraints,
        y_2(productionHolder)
) {
    /**
     * Counts evaluate calls. It is incremented before the comparison, so the first call sees 1.
     */
    private var count = 0

    init {
        // The HEADER range is added before the header's cells, so it comes ahead of them in
        // productionHolder.
        productionHolder += listOf(RangeNode(pos.let { IntRange(it.start, it.end) }, TagKeys.HEADER))
        val firstNode = tokenizeItems(pos)
        productionHolder += firstNode
    }

    override fun measure(pos: InputPosition) = pos.end

    override fun evaluate(
            pos: InputPosition,
            currentConstraints: ParseConstraints
    ): CancelPolicy {
        return when {
            // The first call covers the line from one past its start to its end with a single
            // TABLE_SEPARATOR range and adds no cells, whatever the line holds.
            ++count == 1 -> {
                productionHolder += listOf(RangeNode(IntRange(pos.start + 1, pos.end), CellTypeKeys.TABLE_SEPARATOR))
                CancelPolicy.CANCEL_ALL
            }

            !pos.text.contains('|') -> CancelPolicy.DEFAULT_PROPAGATE
            else -> {
                val nodes = tokenizeItems(pos)
                if (nodes.isEmpty()) {
                    CancelPolicy.DEFAULT_PROPAGATE
                } else {
                    // The row range runs from the first child's start to the last child's end.
                    // Children include separator ranges, so if the first piece was blank the row
                    // starts at the separator after it.
                    productionHolder +=
                            RangeNode(
                                    IntRange(nodes.first().range.first, nodes.last().range.last),
                                    TagKeys.ROW
                            ).run {
                        listOf(this) + nodes
                    }
                    CancelPolicy.CANCEL_ALL
                }
            }
        }
    }
    /**
     * This is the same pipeIndex -1 test that makes tokenizeItems skip a leading part of the text.
     */
    override fun accepts(pos: InputPosition): Boolean = pos.pipeIndex == -1

    override val trace: MarkdownOption
        get() = TagKeys.TABLE
    override val isFinished: Boolean
        get() = false

    private fun tokenizeItems(input: InputPosition): ArrayList<RangeNode> {
        var cursor = input.start
        val text = input.text
        val pipeIndex = input.pipeIndex
        val parseConstraints: ParseConstraints = this.constraints
        // With pipeIndex -1, the cursor skips the leading length from PipeTextHelper plus one more
        // character before the first piece.
        if (pipeIndex == -1) {
            cursor += PipeTextHelper.leadingLength(parseConstraints, text)
            cursor++
        }
        return SystemBarsHelper.splitUnescapedPipes(PipeTextHelper.rawText(parseConstraints, text))
                .let { items ->
                    val children = arrayListOf<RangeNode>()
                    var itemCount = 0
                    // A piece becomes a CELL unless it is blank and is the first or last piece;
                    // blank edge pieces get no cell but still move the cursor. Every piece except
                    // the last is followed by a one-wide TABLE_SEPARATOR. Example: start 0, pieces
                    // "a", "bb", "c" and limit 2 give CELL 0..1, separator 1..2, CELL 2..4 and
                    // separator 4..5, and the limit is reached with the cursor at 5.
                    items.forEachIndexed { index, item ->
                        if (item.isNotBlank() ||
                                        (index in 1..items.lastIndex - 1)
                        ) {
                            children +=
                                    RangeNode(
                                        IntRange(cursor, cursor + item.length),
                                        CellTypeKeys.CELL
                                    )
                            itemCount++
                        }
                        cursor += item.length
                        if (index < items.lastIndex) {
                            children += RangeNode(IntRange(cursor, cursor + 1), CellTypeKeys.TABLE_SEPARATOR)
                        }
                        // Steps past the pipe after the piece, and does so after the last piece
                        // too.
                        cursor++
                        if (itemCount >= limit) {
                            // Once limit cells exist, the rest of the line from the cursor to
                            // input.end becomes one TABLE_SEPARATOR range, if anything is left.
                            // The check runs after each piece, so a limit of 0 or less stops after
                            // the first piece.
                            if (cursor < input.end) {
                                children +=
                                        RangeNode(
                                            IntRange(cursor, input.end),
                                            CellTypeKeys.TABLE_SEPARATOR
                                        )
                            }
                            return@let children
                        }
                    }
                    children
                }
    }
}
