package video

import camera.Surface2
import completion.Completer
import core.SurfaceOutputRef
import listenable.ListenableResult
import threading.FutureAdapter
import java.util.concurrent.Executor

// CameraX's video encoder session pieces (not served) under the names
// app.actions.MultiTaskRunnable uses.

/** The media spec a recording is set up with. */
interface MediaSpec

/** A surface-update listener. */
interface SurfaceUpdateListener

/**
 * A recorder's video encoder session: [state] 0 not configured, 1 ready, 2 configuring, 3 pending
 * release, 4 released.
 */
class VideoEncoderSession(
    @JvmField val encoderFactory: Any?,
    @JvmField val sequentialExecutor: Executor,
    @JvmField val executor: Executor,
) {
    @JvmField var state: Int = 0
    @JvmField var surfaceRequest: Surface2? = null
    @JvmField var readyToReleaseFuture: ListenableResult? = null
    @JvmField var releasedFuture: ListenableResult? = null
    @JvmField var readyToReleaseCompleter: Completer? = null
    @JvmField var releasedCompleter: Completer? = null
    @JvmField var configureCompleter: Completer? = null
    @JvmField var surfaceOutput: SurfaceOutputRef? = null
    @JvmField var encoderProfiles: Any? = null
    @JvmField var mediaSpec: MediaSpec? = null

    override fun toString(): String = "VideoEncoderSession@" + Integer.toHexString(hashCode())
}

/** Keeps the session's ready-to-release ([kind] 0) or released (1) completer. */
class SessionReleaseResolver(private val session: VideoEncoderSession, private val kind: Int) : FutureAdapter.Resolver {
    override fun attachCompleter(completer: Completer): Any? {
        if (kind == 0) {
            session.readyToReleaseCompleter = completer
            return "ReadyToReleaseFuture $session"
        }
        session.releasedCompleter = completer
        return "ReleasedFuture $session"
    }
}

/** Keeps the completer of the session's encoder set-up for [surfaceRequest] and [surfaceOutput]. */
class EncoderConfigureResolver(
    private val session: VideoEncoderSession,
    private val surfaceRequest: Surface2,
    private val surfaceOutput: SurfaceOutputRef,
    private val encoderProfiles: Any?,
    private val mediaSpec: MediaSpec,
) : FutureAdapter.Resolver {
    override fun attachCompleter(completer: Completer): Any? {
        session.surfaceOutput = surfaceOutput
        session.encoderProfiles = encoderProfiles
        session.mediaSpec = mediaSpec
        session.configureCompleter = completer
        return "ConfigureVideoEncoderFuture $session"
    }
}

object StateNames {
    /** The session state's name. */
    @JvmStatic
    fun sessionStateName(state: Int): String = when (state) {
        0 -> "NOT_INITIALIZED"
        1 -> "INITIALIZING"
        2 -> "PENDING_RELEASE"
        3 -> "READY"
        4 -> "RELEASED"
        else -> "UNKNOWN($state)"
    }
}

/**
 * A runnable over three values. [kind] 8 is a transport's critical section: the scheduler [first]
 * stores the event [third] for its context [second] and schedules the upload (attempt 1). Other
 * kinds are kept as listeners and run nothing here.
 */
class CompositeRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 8) {
            val scheduler = first as scheduling.EventScheduler
            val context = second as app.util.EventTask
            scheduler.eventStore(context, third as transport.EventPayload)
            scheduler.workScheduler(context, 1)
        }
    }
}

/** Posts [state] to [observer] ([kind] 20: an observable's current state for a new observer). */
class CounterRepositoryTask(private val kind: Int, private val observer: Any?, private val state: Any?) : Runnable {
    override fun run() {
        (observer as core.StateObserver).onNewData(state)
    }
}
