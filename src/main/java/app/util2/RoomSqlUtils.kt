/*
 * Runs single SQL statements, raises SQLException from a code and message, and derives markdown
 * cell ranges from a y_2 token iterator by trying a merged two-part match before a single one.
 */
package app.util2

import android.database.SQLException
import androidx.room.y_2
import app.markdown.ParsedRange
import app.markdown.TypedRange
import markdown.CellMarkers
import app.markdown.types.TokenTypes
import app.sqlite.SQLiteConnection

fun SQLiteConnection.executeSql(sql: String) {
    // use closes the statement even when step throws. Only one step is taken.
    prepare(sql).use { statement ->
        statement.step()
    }
}

/**
 * Records start d and gathers nested ranges. It skips one SKIPPABLE token, gathers plain ranges,
 * and appends a MERGED range from the start through the second part's d + 1. If either gather
 * fails, it returns null.
 */
private fun y_2.findMergedRange(): ParsedRange? {
    val ds = d

    val ic = collectNestedTokenRanges(this@findMergedRange) ?: return null

    val next = ic.iterator.c()
    val ib = collectTokenRanges(
        if (next.u() == TokenTypes.SKIPPABLE) next.c() else next
    ) ?: return null

    val a = ib.iterator
    val bFull = ic.ranges + ib.ranges + TypedRange(IntRange(ds, a.d + 1), CellMarkers.MERGED)
    val c = ic.children + ib.children

    return ParsedRange(a, bFull, c)
}

/**
 * A PAIR_START token whose z() is PAIR_END moves the end to the token after it before the SINGLE
 * range is added.
 */
private fun y_2.collectTokenRangesFallback(): ParsedRange? {
    val ds = d
    val ic = collectTokenRanges(this@collectTokenRangesFallback) ?: return null

    var a = ic.iterator
    var next = a.c()
    if (next.u() == TokenTypes.SKIPPABLE) {
        next = next.c()
    }
    if (next.u() == TokenTypes.PAIR_START && next.z() == TokenTypes.PAIR_END) {
        a = next.c()
    }
    val b = ic.ranges + TypedRange(IntRange(ds, a.d + 1), CellMarkers.SINGLE)

    return ParsedRange(a, b, ic.children)
}

fun mergeAdjacentNestedMarkdown(iterator: y_2): ParsedRange? {
    return iterator.findMergedRange()
        ?: iterator.collectTokenRangesFallback()
}

/**
 * Always throws. Code 5 with message busy gives "Error code: 5, message: busy". A null message
 * leaves only the code.
 */
fun throwSqlError(code: Int, message: String?) {
    val sb = StringBuilder()
    sb.append("Error code: $code")
    if (message != null) {
        sb.append(", message: $message")
    }
    throw SQLException(sb.toString())
}
