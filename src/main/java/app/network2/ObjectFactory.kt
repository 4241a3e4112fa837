/*
 * Exposes the FallbackIterator constructor as a function reference.
 */
package app.network2

object ObjectFactory {
    val factory = ::FallbackIterator
}
