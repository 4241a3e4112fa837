/*
 * Exception with an integer code; its final toString prints "[code] message".
 */
package app.error

open class ApiException constructor(
    val code: Int,
    message: String

) : Exception(message) {

    final override fun toString(): String {
        return "[$code] $message"
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
