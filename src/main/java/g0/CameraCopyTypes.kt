package g0

import android.os.Looper
import java.util.concurrent.Executor

// CameraX is not served: stand-ins with only the members app.requests.model.CallbackAdapter's
// copied CameraX cases (an image listener, a surface callback) call.

/** A request handed to an [e0] callback. */
interface k1_2

/** A CameraX callback that takes a [k1_2]. */
interface e0 {
    fun b(p0: k1_2?)
}

/** An acquired camera image (ImageProxy); closed by whoever takes it. */
interface w0_2 : AutoCloseable

/** A reader that counts the images pending in it under [c] and takes them in [i]. */
abstract class b1_2 {
    @JvmField val c = Any()
    @JvmField var e = 0
    abstract fun i(reader: i0.g1_2)
}

/** A capture failure ("Failed to acquire latest image"). */
class t0_2(message: String, cause: Throwable?) : Exception(message, cause)

/** CameraX's main-thread check (Threads.checkMainThread). */
object a6_2 {
    @JvmStatic
    fun a() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Not in application's main thread" }
    }
}

/** Kind 7: hands [error] to [tracker] (run on the tracker's executor). */
class d0_2(val kind: Int, val tracker: Any?, val error: Any?) : Runnable {
    override fun run() {
        (tracker as h0.Tracker).onError(error as Throwable)
    }
}
