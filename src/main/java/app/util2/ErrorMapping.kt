/*
 * Wraps any Throwable in an OptionalValue with its other two fields null.
 */
package app.util2

import app.result.OptionalValue

object ErrorMapping {
    fun Throwable.wrapError(): OptionalValue<Nothing> {
        return OptionalValue(null, this, null)
    }
}
