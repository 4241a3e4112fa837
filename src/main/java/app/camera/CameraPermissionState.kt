package app.camera

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class CameraPermissionState(context: Context, activity: Activity) {
    val context = context
    val activity = activity

    var launcher: ActivityResultLauncher<String>? = null

    /** The launcher that asks for the camera permission (set while the prompt is composed). */
    val permissionLauncher: ActivityResultLauncher<String>?
        get() = launcher

    /**
     * The status is read once here, so it holds the current grant state before any lifecycle event
     * arrives.
     */
    val status: MutableState<PermissionStatus> = mutableStateOf(currentStatus())

    /** Reads the grant state again, after the system dialog answered or the screen resumed. */
    fun refreshPermissionStatus() {
        status.value = currentStatus()
    }

    fun currentStatus(): PermissionStatus {
        return when {
            // Only a result equal to PERMISSION_GRANTED counts as granted. Every other result
            // becomes PermissionDenied.
            ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> PermissionGranted

            // The flag tells whether a rationale should be shown before asking again.
            else -> PermissionDenied(ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.CAMERA))
        }
    }
}
