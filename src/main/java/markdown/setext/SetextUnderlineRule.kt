/*
 * Decides whether a setext underline block starts at the current parse position. The rule returns
 * an empty list at the first failed check: an open Paragraph item, constraints that differ from
 * the expected ones, an indent that differs from what the constraints give at this column, no
 * following line, or a following line that fails the underline pattern. Only when every check
 * passes does it return one SetextUnderline built from the constraints and the holder. The rule
 * never interrupts other blocks.
 */
package markdown.setext

import app.json.util.JsonAdapterScanner
import app.tree.BlockRule
import app.util2.ConstraintUtils
import markdown.block.Paragraph
import markdown.block.SetextUnderline
import markdown.parser.ParsePosition
import markdown.parser.ParseState
import markdown.parser.Production
import markdown2.BlockConstraints
import markdown2.Constraints

class SetextUnderlineRule : BlockRule {

    override fun createSetextUnderlineProductions(
        pos: ParsePosition, productionHolder: JsonAdapterScanner, stateInfo: ParseState,
    ): List<Production> {
        // No setext underline is started while a paragraph item is open.
        if (stateInfo.items.find { it is Paragraph } != null) {
            return emptyList()
        }

        val constraints = stateInfo.constraints

        // The current constraints must equal the expected ones.
        if (stateInfo.expected != constraints) {
            return emptyList()
        }

        // The indent must equal the one the constraints give at this column, so extra leading
        // space makes the rule give up.
        if (pos.indent != ConstraintUtils.indentOf(constraints, pos.column)) {
            return emptyList()
        }

        // The underline is looked for on the line after the current one, so the last line always
        // yields null and no production.
        val stringPosition = pos.index + 1
        val nextLine = if (stringPosition < pos.state.lines.size) pos.state.lines[stringPosition] else null

        val nextLineStartOffset: CharSequence? = if (nextLine != null) {
            // Constraints are pushed for the next position, and the next line's text is taken only
            // when those constraints are valid against the current ones.
            val newConstraint = (constraints as BlockConstraints).pushed(pos.next())
            if (ConstraintUtils.isValid(newConstraint, constraints)) {
                ConstraintUtils.text(newConstraint, nextLine)
            } else {
                null
            }
        } else {
            null
        }

        if (nextLineStartOffset == null || !SETEXT_UNDERLINE_REGEX.matches(nextLineStartOffset)) {
            return emptyList()
        }

        return listOf(SetextUnderline(constraints, productionHolder))
    }

    override fun canInterrupt(pos: ParsePosition, constraints: Constraints): Boolean {
        // Returning false means this rule never ends another block early.
        return false
    }

    companion object {
        /**
         * Up to three leading spaces, then a run of only dashes or only equals signs, then
         * trailing spaces. For example "  ===" and "--- " match, while "    ---", "- -" and "-="
         * do not.
         */
        @JvmField
        val SETEXT_UNDERLINE_REGEX = Regex("^ {0,3}(-+|=+) *$")
    }
}
