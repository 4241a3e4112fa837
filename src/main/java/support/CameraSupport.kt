package support

import android.os.Looper
import java.util.concurrent.Executor

// Named only by the uncalled camera modes of app.card.WrappedCallback.

/** A gesture on the camera preview. */
interface GestureEvent

/** The main-thread check. */
object MainThread {
    @JvmStatic
    fun check() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}

/** The camera's shared executor. */
object ExecutorPool {
    @JvmStatic
    external fun get(): Executor
}
