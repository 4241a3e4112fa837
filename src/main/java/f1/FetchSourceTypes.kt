package f1

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

// CameraX is not served: stand-in for app.requests.model.CallbackAdapter's copied fetch case.

/** A source that fetches on [q].h and completes the future it is given. */
interface o_2 {
    val q: Executors
    fun fetch(completer: CallbackToFutureAdapter.Completer<Any>)

    interface Executors {
        val h: Executor
    }
}
