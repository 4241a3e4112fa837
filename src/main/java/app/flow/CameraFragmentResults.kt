package app.flow

import android.net.Uri
import androidx.activity.result.ActivityResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

// The steps of CameraFragment's launchers: each result is put into the flow its request waits on,
// and the waiting request resumes with the first value there.

/** Resumes [cont] with the first non-null value of [flow] (null there means no answer yet). */
internal suspend fun <T : Any> awaitFirst(cont: Continuation<T>, flow: StateFlow<T?>) {
    cont.resume(flow.filterNotNull().first())
}

/** The photo picker could not be launched: launchCamera fails with [exception]. */
internal fun failureResume(cont: Continuation<*>, exception: Exception) {
    cont.resumeWithException(exception)
}

/** The document picker could not be launched: requestPermissions fails with [exception]. */
internal fun listPermissionFailed(cont: Continuation<*>, exception: Exception) {
    cont.resumeWithException(exception)
}

/** The permission request could not be launched: it counts as refused. */
internal fun permissionFailed(fragment: CameraFragment, exception: Exception) {
    fragment.permissionFlow.value = false
}

/** The permissions request could not be launched: it counts as refused. */
internal fun permissionsFailed(fragment: CameraFragment, exception: Exception) {
    fragment.permissionFlow.value = false
}

/** TakePicture: whether the photo was written; capturePhoto waits on captureFlow. */
internal fun onPictureResult(fragment: CameraFragment, success: Boolean) {
    fragment.captureFlow.value = Result.success(success)
}

/** RequestPermission: whether the permission was granted. */
internal fun onPermissionResult(fragment: CameraFragment, granted: Boolean) {
    fragment.permissionFlow.value = granted
}

/** StartActivityForResult: the document the started activity picked, if any. */
internal fun handleActivityResult(result: ActivityResult, fragment: CameraFragment) {
    fragment.documentFlow.value = result.data?.data
}

/** RequestMultiplePermissions: granted only when every permission was granted. */
internal fun onPermissionsResult(fragment: CameraFragment, results: Map<String, Boolean>) {
    fragment.permissionFlow.value = results.values.all { it }
}

/** OpenMultipleDocuments: the first picked document. */
internal fun onImageList(fragment: CameraFragment, uris: List<Uri>) {
    fragment.documentFlow.value = uris.firstOrNull()
}

/** OpenDocument: the picked document (null when nothing was picked). */
internal fun onPickedImage(fragment: CameraFragment, uri: Uri?) {
    fragment.documentFlow.value = uri
}

/** PickMultipleVisualMedia: the first picked image. */
internal fun onUriList(fragment: CameraFragment, uris: List<Uri>) {
    fragment.photoFlow.value = uris.firstOrNull()
}

/** PickVisualMedia: the picked image (null when nothing was picked). */
internal fun onPickedUri(fragment: CameraFragment, uri: Uri?) {
    fragment.photoFlow.value = uri
}
