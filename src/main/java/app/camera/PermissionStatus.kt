package app.camera

/** The camera permission's state as CameraPermissionState reads it. */
sealed interface PermissionStatus

object PermissionGranted : PermissionStatus

/** [shouldShowRationale]: the user refused before, so the app should say why it asks. */
data class PermissionDenied(val shouldShowRationale: Boolean) : PermissionStatus
