package a1

import g0.w0_2

// CameraX is not served: stand-ins for app.requests.model.CallbackAdapter's copied capture cases.

/** A still capture: [F] takes the acquired image; [c] is the request in progress (h0.n_2) or null. */
abstract class a_2 {
    @JvmField var c: Any? = null
    abstract fun F(image: w0_2)
}

/** Kind 19: runs [source]'s fetch for [completer] (on the source's executor). */
class m_2(val kind: Int, val source: Any?, val completer: Any?) : Runnable {
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        (source as f1.o_2).fetch(completer as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any>)
    }
}
