/*
 * A parent layout node whose childrenLazy creates a TreeChildrenInitializer on first access,
 * without locking.
 */
package app.tree2

import form.layout.LayoutNode
import form.layout.ParentNode
import markdown.MarkdownOption

class TreeNode(type: MarkdownOption, children: ArrayList<LayoutNode>): ParentNode(children,type){
    val childrenLazy by lazy(LazyThreadSafetyMode.NONE){ TreeChildrenInitializer(this) }
}
