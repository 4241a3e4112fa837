/*
 * Successful GxResult state holding a value of type T: only isSuccess is true, asSuccess returns
 * itself and asFailure returns null.
 */
package app.runtime

data class Success<out T>(
    override val value: T
) : GxResult {
    override val isInitial: Boolean = false
    override val isSuccess: Boolean = true
    override val isFailure: Boolean = false
    override val isLoading: Boolean = false
    override val asFailure = null

    @Suppress("unchecked_cast")
    override val asSuccess: Success<T> = this
}
