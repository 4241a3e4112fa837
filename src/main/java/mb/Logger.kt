package mb

import android.util.Log

/** CameraX's Logger: [a] logs at debug level. */
object se_2 {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
