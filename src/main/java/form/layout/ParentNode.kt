/*
 * Inner node spanning its first child's start to its last child's end, or 0 when it has no
 * children. It sets itself as each child's parent.
 */
package form.layout

import markdown.MarkdownOption

open class ParentNode(
    override val children: List<LayoutNode>,
    type: MarkdownOption
) : LayoutNode(
    type,
    children.firstOrNull()?.start ?: 0,
    children.lastOrNull()?.end ?: 0
) {

    init {
        for(c in children) {
            c.parent = this
        }
    }
}
