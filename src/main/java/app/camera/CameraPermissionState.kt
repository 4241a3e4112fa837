package app.camera

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import r5.b_2
import u2.j1_2

class CameraPermissionState(context: Context, activity: Activity) {
    val context = context
    val activity = activity

    var launcher: h.c_2? = null

    /**
     * The status is read once here, so it holds the current grant state before any lifecycle event
     * arrives.
     */
    val status: j1_2<PermissionStatus> = u2.b_2.l(currentStatus())

    fun currentStatus(): PermissionStatus {
        return when {
            // Only a result equal to PERMISSION_GRANTED counts as granted. Every other result
            // becomes PermissionDenied.
            s5.c_2.a(this.context, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED -> PermissionGranted

            // The flag tells whether a rationale should be shown before asking again.
            else -> PermissionDenied(b_2.e(activity, android.Manifest.permission.CAMERA))
        }
    }
}
