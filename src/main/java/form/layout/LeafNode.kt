/*
 * Childless layout node; every leaf returns the same shared empty list from children.
 */
package form.layout

import markdown.MarkdownOption

class LeafNode(
    type: MarkdownOption,
    start: Int,
    end: Int
) : LayoutNode(type, start, end) {

    override val children: List<LayoutNode>
        get() = EMPTY

    companion object {
        val EMPTY = ArrayList<LayoutNode>(0)
    }
}
