/*
 * In-progress GxResult state with optional UploadProgress: only isLoading is true, value is null,
 * and both asFailure and asSuccess return null.
 */
package app.runtime

data class Loading(
    val progress: UploadProgress?
): GxResult {
    override val isInitial: Boolean = false
    override val isSuccess: Boolean = false
    override val isFailure: Boolean = false
    override val isLoading: Boolean = true

    override val value: Nothing? = null

    @Suppress("unchecked_cast")
    override val asFailure = null as? Failure

    @Suppress("unchecked_cast")
    override val asSuccess = null as? Success<Unit>
}
