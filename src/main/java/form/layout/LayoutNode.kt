/*
 * Layout tree node covering start to end; ParentNode sets its parent.
 */
package form.layout

import markdown.MarkdownOption

abstract class LayoutNode(
    val type: MarkdownOption,
    val start: Int,
    val end: Int
) {
    abstract val children: List<LayoutNode>
    var parent: ParentNode? = null
}
