/*
 * Emits the stored nullable Boolean, wrapped as a successful Result, into the owner fragment's
 * captureFlow.
 */
package app.flow

class BooleanEmitter(
    private val owner: CameraFragment,
    private val value: Boolean?,
) {
    suspend fun emit() {
        owner.captureFlow.emit(Result.success(value))
    }
}
