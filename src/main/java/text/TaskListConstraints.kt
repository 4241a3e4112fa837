/*
 * List constraints that recognise a task-list checkbox after a list marker and record it by
 * shifting the marker type char by 100, which normalizeLast undoes.
 */
package text

import markdown2.ListMarkerInfo
import markdown2.PathStack
import parser.LinePosition

class TaskListConstraints(
    indents: IntArray,
    types: CharArray,
    isExplicit: BooleanArray,
    position: Int,
    val lastCharChanged: Boolean
) : PathStack(indents, types, isExplicit, position) {
    override fun empty(): PathStack = EMPTY
    override fun normalizeLast(
        indents: IntArray,
        types: CharArray,
        isExplicit: BooleanArray,
        position: Int
    ): PathStack {
        val last = types.last()
        // Checkbox markers are stored shifted by 100; shift them back
        val newLast = if (last < '\u0080') last else last - 100
        types[types.lastIndex] = newLast
        // lastCharChanged is true only when the shift was undone.
        return TaskListConstraints(indents, types, isExplicit, position, last != newLast)
    }

    override fun parseCheckbox(start: LinePosition): ListMarkerInfo? {
        val t = super.parseCheckbox(start)
        val s = start.lineStart
        t ?: return null
        val i0 = t.markerLength
        var i = s + i0
        val data = start.text
        while (i < data.length && (data[i] == ' ' || data[i] == '\t')) {
            i++
        }
        val end = i + 3
        // With too little text for a checkbox, the plain marker is kept.
        if (end > data.length) return t
        // Accepts '[x]', '[X]' or '[ ]' after spaces or tabs; e.g. "- [x] a" with marker length 1
        // gives i=2 and end=5, so the marker length becomes 5.
        if (data[i] != '[' || data[i + 2] != ']' || !(data[++i] in "xX ")) return t
        return ListMarkerInfo(t.markerType + 100, end - s, i0)
    }

companion object {
    val EMPTY = TaskListConstraints(IntArray(0), CharArray(0), BooleanArray(0), 0, false)
}
}
