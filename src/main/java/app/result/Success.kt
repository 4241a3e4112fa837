/*
 * Wraps a nullable result value with an integer tag that defaults to 0.
 */
package app.result

data class Success(val tag: Int, val value: Any?) : Result2 {
    constructor(value: Any?) : this(0, value)
}
