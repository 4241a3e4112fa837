/*
 * Holds a mutable Int in the element field, which callers read and write directly.
 */
package app.compose.lambda

class IntRefBox {
    @JvmField
    var element = 0

    override fun toString(): String {
        return "IntRef(element = $element)@" + hashCode().toString(16)
    }
}
