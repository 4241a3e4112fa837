package app.formui

import android.os.Looper

/** CameraX's Threads: main-thread checks. */
object FrameClock {
    /** Throws unless called on the main thread. */
    @JvmStatic
    fun nextFrame() {
        check(isMainThread()) { "Not in application's main thread" }
    }

    @JvmStatic
    fun isMainThread(): Boolean = Looper.getMainLooper().thread === Thread.currentThread()
}
