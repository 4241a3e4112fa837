/*
 * Routes each activity result to a handler chosen by the integer kind given at registration. It
 * casts the result to the type that kind's contract produces and runs the handler in the
 * fragment's lifecycle scope.
 */
package app.flow

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * The kind numbers follow CameraFragment's registrations: 0 picture, 1 single permission, 2
 * activity result, 3 permission map, 4 document list, 5 single document, 6 media list, 7 single
 * media.
 */
class ResultDispatcher<O>(
    private val fragment: CameraFragment,
    private val kind: Int
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        // A kind paired with a contract of another result type fails at the cast; for example,
        // kind 0 given a Uri throws ClassCastException. The list and map casts are unchecked, so
        // they fail only when elements are used. Any kind outside 0 to 6 is handled as 7.
        when (kind) {
            0 -> 0.let { fragment.lifecycleScope.launch { onPictureResult(fragment, result as Boolean) } }
            1 -> 1.let { fragment.lifecycleScope.launch { onPermissionResult(fragment, result as Boolean) } }
            2 -> 2.let { fragment.lifecycleScope.launch { handleActivityResult(result as ActivityResult, fragment) } }
            3 -> 3.let { fragment.lifecycleScope.launch { onPermissionsResult(fragment, result as Map<String, Boolean>) } }
            4 -> 4.let { fragment.lifecycleScope.launch { onImageList(fragment, result as List<Uri>) } }
            5 -> 5.let { fragment.lifecycleScope.launch { onPickedImage(fragment, result as Uri?) } }
            6 -> 6.let { fragment.lifecycleScope.launch { onUriList(fragment, result as List<Uri>) } }
            else -> 7.let { fragment.lifecycleScope.launch { onPickedUri(fragment, result as Uri?) } }
        }
    }
}
