package support

import android.content.Context
import android.util.Log

// CameraX and EmojiCompat helpers (not served) under the names app.actions.MultiTaskRunnable uses.

/** Preconditions: [checkState] throws IllegalStateException with [message] unless [condition]. */
object ApxTypeUtilsRef {
    @JvmStatic
    fun checkState(message: String, condition: Boolean) {
        check(condition) { message }
    }
}

/** CameraX's Logger. */
object Logger2 {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, t: Throwable?) {
        Log.e(tag, message, t)
    }
}

/** A result callback. */
interface ResultCallback

/** Told when loading failed. */
interface LoadCallback {
    fun onFailed(t: Throwable)
}

/** EmojiCompat's font provider lookup: the config ([b] its metadata loader) or null when none. */
object IntentServiceHandler {
    /** A font request config: [b] loads the metadata. */
    class Config(@JvmField val b: Any?)

    /** The device's font provider config; this device has none. */
    @JvmStatic
    fun resolveConfig(context: Context): Config? = null
}
