package app.callback

import recording.SourceState
import java.util.concurrent.Executor

// CameraX Recorder pieces (not served) under the names app.actions.SwitchRunnable uses.

/** Holds the [completer] of a future a runnable completes. */
class CompleterHolder(@JvmField val completer: Any?)

/** Something stopped on its executor. */
interface Stoppable {
    fun stop()
}

/** One try of a recorder's video setup: stopped, or retried with the same surface and output. */
class RetrySession(
    @JvmField val recorder: Any?,
    @JvmField val surface: Any?,
    @JvmField val surfaceOutput: Any?,
) {
    @JvmField
    var isStopped = false

    @JvmField
    var retryCount = 0
}

/**
 * A Recorder: its serial executor runs retries in order on [executor]; [sequentialExecutor] runs its
 * encoder sessions' work.
 */
abstract class VideoRecorder(
    @JvmField val executor: Executor,
    @JvmField val sequentialExecutor: Executor,
    @JvmField val encoderFactory: Any?,
    @JvmField val mediaSpecSource: java.util.concurrent.Future<*>,
) {
    /** The last surface request and the output it goes to. */
    abstract var latestSurfaceRequest: camera.Surface2
    @JvmField var latestSurfaceOutput: Any? = null

    /** The current video encoder session. */
    abstract var videoEncoderSession: video.VideoEncoderSession

    /** The encoder profiles of the chosen quality. */
    @JvmField var encoderProfiles: Any? = null

    /** Sets the recorder up for [surfaceRequest] writing to [surfaceOutput]. */
    abstract fun configureInternal(surfaceRequest: camera.Surface2, surfaceOutput: Any?, initial: Boolean)

    /** Runs tasks one after another. */
    fun interface SerialExecutor {
        fun schedule(task: Runnable, executor: Executor)
    }

    abstract fun getSerialExecutor(): SerialExecutor

    companion object {
        /** The current media spec from its observable [source]. */
        @JvmStatic
        fun resolveMediaSpec(source: java.util.concurrent.Future<*>): Any? =
            try {
                source.get()
            } catch (e: Exception) {
                throw IllegalStateException(e)
            }

        /** The source did not stop streaming in time: the encoder is told its source stopped. */
        @JvmStatic
        fun handleSourceTimeout(encoder: SourceState) {
            encoder.signalSourceStopped()
        }
    }
}
