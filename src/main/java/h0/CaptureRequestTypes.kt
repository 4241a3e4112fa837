package h0

import java.util.concurrent.Executor

// CameraX is not served: stand-ins for app.requests.model.CallbackAdapter's copied capture cases.

/** A take-picture request: id [a] and its pipeline [f]. */
interface n_2 {
    val a: Int
    val f: Pipeline
}

/** The request's pipeline: [a] its tracker, [g] set once it has finished, [e]/[b] its error and done sinks. */
interface Pipeline {
    val a: Tracker
    val g: Boolean
    fun a()
    val e: ErrorSink
    val b: TrackerSink
}

/** Counts the captures still to come ([a]); errors are delivered on [b]. */
interface Tracker {
    var a: Int
    val b: Executor
    fun onError(error: Throwable)
}

fun interface ErrorSink {
    fun d(error: Throwable)
}

fun interface TrackerSink {
    fun d(tracker: Tracker)
}
