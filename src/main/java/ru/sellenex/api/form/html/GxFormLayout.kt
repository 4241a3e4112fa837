/*
 * Describes a CSS grid for a form's fields. Lines, built through line and GxLine.cell, hold cells
 * keyed by the BUID strings stored on the fields. cssGrid turns the lines into grid rules, and
 * buid maps a field back to its cell key.
 */
package ru.sellenex.api.form.html

import ru.sellenex.api.form.GxForm
import ru.sellenex.api.form.GxFormExtension
import ru.sellenex.api.form.GxFormField
import ru.sellenex.api.form.dsl.GxDslConfigException

class GxFormLayout(val form: GxForm) {
    private val lines: MutableList<GxLine> = mutableListOf()

    fun area(field: GxFormField): String? {
        return buid(field)?.let { "grid-area: $it;" }
    }

    /**
     * Returns the field's BUID only when some cell of this layout holds it; a missing BUID, or one
     * set by another layout, gives null.
     */
    fun buid(field: GxFormField) : String? {
        return GxFormExtension.getParamByString(field, "BUID")
            ?.let { buid ->
                lines
                    .map { line ->
                        line.cells.find { cell ->
                            cell.buid == buid
                        }
                    }.mapNotNull { cell ->
                        cell?.buid
                    }.firstOrNull()
            }
    }

    /**
     * The column count is the longest line's cell count, and every line must match it. For
     * example, lines [a, b] and [a, c] give "1fr 1fr" and areas "a b""a c". With no lines, maxOf
     * throws NoSuchElementException.
     */
    fun cssGrid(): String {
        return lines
            .maxOf { it.cells.size }
            .also {
                lines.forEachIndexed { index, line ->
                    if (line.cells.size != it) {
                        throw GxDslConfigException("wrong size on line $index expected $it actual ${line.cells.size})")
                    }
                }
            }.let {
                listOf(
                    """display: grid;""",
                    """grid-template-columns: ${(0 until (it)).map { "1fr" }.joinToString(" ")};""",
                    """grid-template-rows: auto;""",
                    """grid-template-areas: ${
                        lines.map { line -> """"${line.cells.joinToString(" ") { it.buid }}"""" }.joinToString("")
                    }""",
                ).joinToString("\n")
            }
    }

    /**
     * The line is added only after init returns, so a cell that throws leaves the line out.
     */
    fun line(init: GxLine.() -> Unit) : GxLine {
        return GxLine(this)
            .also {
                it.init()
                lines.add(it)
            }
    }
}
