package y

import android.hardware.camera2.CaptureRequest

// Declarations for app.ui.state.StateHolder's copied library roles, which nothing in the app
// builds: only the members those roles name.

/** Camera2ImplConfig: [W] makes the option for a capture request key (camera2's own id scheme). */
object a_2 {
    @JvmStatic
    fun W(key: CaptureRequest.Key<*>): Any = "camera2.captureRequest.option." + key.name
}
