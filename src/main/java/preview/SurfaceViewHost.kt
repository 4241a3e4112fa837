package preview

import android.util.Size
import android.view.SurfaceView

// Named only by the uncalled case 18 of app.actions.MultiTaskRunnable (PreviewView's
// SurfaceViewImplementation, CameraX, not served).

/** Hosts the [surfaceView] a preview draws on; [surfaceCallback] serves its surface requests. */
class SurfaceViewHost(@JvmField val surfaceView: SurfaceView) {
    lateinit var surfaceCallback: SurfaceRequestCallback
}

/** Serves the host's surface requests. */
abstract class SurfaceRequestCallback(@JvmField val host: SurfaceViewHost) {
    @JvmField var pendingInvalidation = false
    @JvmField var surfaceRequest: camera.Surface2? = null
    @JvmField var notInUseListener: Runnable? = null
    @JvmField var targetSize: Size? = null
    @JvmField var surfaceProvided = false

    /** Drops the previous request. */
    abstract fun cleanupPreviousRequest()

    /** Serves the request when the host's surface fits it; false otherwise. */
    abstract fun tryToComplete(): Boolean
}
