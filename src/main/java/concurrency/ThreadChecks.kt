package concurrency

import android.os.Looper

/** CameraX's main-thread check: the camera controller may only be driven from the main thread. */
object ThreadChecks {
    @JvmStatic
    fun checkMainThread() {
        check(Looper.getMainLooper().thread === Thread.currentThread()) { "Not in application's main thread" }
    }
}
