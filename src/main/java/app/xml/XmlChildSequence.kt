/*
 * Exposes the direct children of one wrapped DOM element, in document order, to code that works
 * with TypedWrapper values.
 */
package app.xml

import app.actions.TypedWrapper
import app.xml2.ElementWrapper
import org.w3c.dom.Element
import org.w3c.dom.Node

class XmlChildSequence(private val parent: ElementWrapper) {
    // Lazily wraps each child node of the parent; elements get an ElementWrapper.
    fun childSequence(): Sequence<TypedWrapper> = sequence {
        // The child count is taken once when iteration starts; parent.value must be a DOM Node or
        // the cast throws.
        for (i in 0 until (parent.value as Node).childNodes.length) {
            val node: Node = (parent.value as Node).childNodes.item(i)
            val child = when (node) {
                is Element -> ElementWrapper(node)
                else -> TypedWrapper(node)
            }
            yield(child)
        }
    }
}
