/*
 * Wraps a failure cause with an integer tag that defaults to 0.
 */
package app.result

data class Fail(val tag: Int, val cause: Throwable) : Result2 {
    constructor(cause: Throwable) : this(0, cause)
}
