package core

// CameraX pieces (not served) under the names app.actions.MultiTaskRunnable uses.

/** A camera capture callback. */
interface CaptureCallback

/** Observes a LiveData. */
fun interface LiveDataObserver : androidx.lifecycle.Observer<Any?>

/** Observable.Observer: told each new state. */
interface StateObserver {
    fun onNewData(value: Any?)
}

/** A surface output a recording writes to. */
interface SurfaceOutputRef

/**
 * A surface processor node's pending update: the [surfaceEdge]'s listeners and the updates still
 * waiting.
 */
class FormBoxContentRef(@JvmField val surfaceEdge: SurfaceEdge) {
    @JvmField
    val pendingUpdates: MutableCollection<Any?> = ArrayList()

    /** A surface edge and its update listeners. */
    class SurfaceEdge {
        @JvmField
        val updateListeners: Any = ArrayList<Any?>()
    }
}
