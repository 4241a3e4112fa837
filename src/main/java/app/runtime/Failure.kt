/*
 * Failed GxResult state: it holds the thrown error, only isFailure is true, value is null,
 * asFailure returns itself and asSuccess returns null.
 */
package app.runtime

data class Failure(
    val throwable: Throwable
) : GxResult {
    override val isInitial: Boolean = false
    override val isSuccess: Boolean = false
    override val isFailure: Boolean = true
    override val isLoading: Boolean = false

    override val value: Nothing? = null

    @Suppress("unchecked_cast")
    override val asFailure = this as? Failure

    @Suppress("unchecked_cast")
    override val asSuccess = null as? Success<Unit>
}
