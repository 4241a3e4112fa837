package encoder

import android.media.MediaCodec
import java.util.concurrent.Executor

/** CameraX's EncoderCallback: told when encoding fails. */
interface EncoderCallback {
    fun onEncodeError(e: Throwable)
}

// CameraX's EncoderImpl pieces (not served) under the names app.actions.MultiTaskRunnable uses.

/**
 * An encoder over [mediaCodec]: [state] 1 configured, 5/6 started or paused before a stop, 7
 * pending release, 8 error; its work runs on [encoderExecutor].
 */
abstract class MediaEncoder(
    @JvmField val tag: String,
    @JvmField val mediaCodec: MediaCodec,
    @JvmField val encoderExecutor: Executor,
    @JvmField val input: Any?,
) {
    @JvmField var state: Int = 1
    @JvmField var sourceStopSignalled = false
    @JvmField var flushedAfterStop = false

    fun setState(state: Int) {
        this.state = state
    }

    abstract fun start(startTimeUs: Long)
    abstract fun pause()
    abstract fun reset()
    abstract fun release()
}

/** The encoder's input is a surface. */
interface SurfaceInput

/** An input buffer of [encoder]. */
class InputBufferHandle(@JvmField val encoder: MediaEncoder)

/** Starts [encoder] again at [startTimeUs] ([kind] 1). */
class EncoderTask(private val encoder: MediaEncoder, private val startTimeUs: Long, private val kind: Int) : Runnable {
    override fun run() {
        encoder.start(startTimeUs)
    }
}

/** Posts a notice to [callback] ([kind] 2); which one is not known, so it runs nothing. */
class CallbackTask(private val callback: EncoderCallback?, private val kind: Int) : Runnable {
    override fun run() {}
}

/** A value observers are told about: each observer with the executor it is told on. */
class ObservableState(@JvmField var state: Any?) {
    @JvmField
    val observers: Any = LinkedHashMap<Any?, Any?>()
}
