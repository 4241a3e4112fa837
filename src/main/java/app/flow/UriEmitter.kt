/*
 * Emits its Uri as a one-element successful list into the fragment's documentFlow, or an empty
 * list when the Uri is null.
 */
package app.flow

import android.net.Uri
import kotlin.Result

class UriEmitter(
    private val fragment: CameraFragment,
    private val uri: Uri?
) {
    suspend fun emit() {
        fragment.documentFlow.emit(
            Result.success(listOfNotNull(uri))
        )
    }
}
