package app.formui

import form.layout.LayoutNode
import markdown.MarkdownOption
import org.intellij.markdown.IElementType
import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.findChildOfType

/** The markdown AST helpers (findChildOfType, getTextInNode) over form.layout.LayoutNode. */
object NodeUtilsKt {
    /** The first direct child of [type], or null. */
    @JvmStatic
    fun findChildOfType(node: LayoutNode, type: MarkdownOption?): LayoutNode? = node.children.firstOrNull { it.type == type }

    /** findChildOfType under its other name. */
    @JvmStatic
    fun findChild(node: LayoutNode, type: MarkdownOption?): LayoutNode? = findChildOfType(node, type)

    /** The span of [content] that [node] covers. */
    @JvmStatic
    fun getText(node: LayoutNode, content: CharSequence): CharSequence = content.subSequence(node.start, node.end)

    /** The first direct child of [type] of a parsed markdown node, or null. */
    @JvmStatic
    fun findChildOfType(node: ASTNode, type: IElementType): ASTNode? = node.findChildOfType(type)
}
