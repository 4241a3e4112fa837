/*
 * Wraps a DOM Element as a TypedWrapper and keeps it reachable as element.
 */
package app.xml2

import app.actions.TypedWrapper
import org.w3c.dom.Element

class ElementWrapper(val element: Element) : TypedWrapper(element)
