package j2

import android.hardware.camera2.CameraCaptureSession
import app.actions.DialogCallback
import app.actions.DialogHelper

/** CameraCaptureSessionCompat below API 28: the session and the handler its calls are posted on. */
class l(session: CameraCaptureSession?, callback: DialogCallback) : DialogHelper(session, callback) {
    /** The items app.dispatch.TaskDispatcher's uncalled case 18 reads (one animation state each). */
    @JvmField
    var d: Any? = null
}
