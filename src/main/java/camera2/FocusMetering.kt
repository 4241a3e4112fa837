package camera2

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.MeteringRectangle
import android.util.ArrayMap
import android.util.Rational
import completion.Completer
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

// Camera2 CameraControl pieces (CameraX, not served) under the names
// app.actions.MultiTaskRunnable's focus-and-metering case uses.

/** The camera control a focus-and-metering control drives. */
abstract class CameraController {
    /** Capture callbacks with the executor each runs on. */
    class CaptureCallbacks {
        @JvmField val callbacks: Any = HashSet<Any?>()
        @JvmField val executors: Any = ArrayMap<Any?, Any?>()
    }

    /** The session's capture-result listeners. */
    class SessionCallback {
        @JvmField val resultListeners: Any = HashSet<Any?>()
    }

    /** The zoom control; its zoomImpl gives the current crop region. */
    class ZoomControl(@JvmField val zoomImpl: ZoomImpl)

    fun interface ZoomImpl {
        fun cropSensorRegion(): Rect
    }

    /** The camera's characteristics. */
    fun interface Characteristics {
        fun get(key: CameraCharacteristics.Key<*>): Any?
    }

    @JvmField val captureCallbacks = CaptureCallbacks()
    @JvmField val sessionCallback = SessionCallback()
    abstract val zoomControl: ZoomControl
    abstract val characteristics: Characteristics

    abstract fun updateSessionConfigSynchronous(): Long
    abstract fun getSupportedAfMode(preferredMode: Int): Int
    abstract fun addCaptureResultListener(listener: Any?)
}

/** Enum ordinals of the states the copied switch statements read. */
object EnumOrdinals {
    @JvmStatic
    fun ordinal(state: Int): Int = state
}

/** FocusMeteringControl: the running focus-and-metering action and its timers. */
abstract class FocusMeteringControl(
    @JvmField val cameraControl: CameraController,
    @JvmField val scheduler: ScheduledExecutorService,
    @JvmField val previewAspectRatio: Rational?,
) {
    @JvmField var active = false
    @JvmField var sessionUpdateListener: Any? = null
    @JvmField var runningActionCompleter: Completer? = null
    @JvmField var autoCancelHandle: ScheduledFuture<*>? = null
    @JvmField var autoFocusTimeoutHandle: ScheduledFuture<*>? = null
    @JvmField var afRects: Array<MeteringRectangle> = EMPTY_RECTANGLES
    @JvmField var aeRects: Array<MeteringRectangle> = EMPTY_RECTANGLES
    @JvmField var awbRects: Array<MeteringRectangle> = EMPTY_RECTANGLES
    @JvmField var isInAfAutoMode = false
    @JvmField var isAutoFocusCompleted = false
    @JvmField var isFocusSuccessful = false
    @JvmField var currentAfState = 0
    @JvmField var focusTimeoutCounter = 0L

    /** The metering rectangles of [points] (at most [maxRegions]) for a [meteringMode] (1 AF, 2 AE, 4 AWB). */
    abstract fun getMeteringRectangles(
        points: List<*>,
        maxRegions: Int,
        previewAspectRatio: Rational,
        sensorRect: Rect,
        meteringMode: Int,
    ): java.util.ArrayList<MeteringRectangle>

    abstract fun triggerAutoFocus(overrideAeMode: Boolean)

    /** Completes the running action's future with whether focus succeeded. */
    abstract fun completeActionFuture(focusSuccessful: Boolean)

    /** Cancels the running focus-and-metering action without waiting for the camera. */
    abstract fun cancelFocusAndMeteringWithoutAsyncResult()

    companion object {
        @JvmField
        val EMPTY_RECTANGLES: Array<MeteringRectangle> = arrayOf()
    }
}

/** Waits for the capture result of session update [sessionUpdateId] to end the focus action. */
class AfResultListener(
    @JvmField val control: FocusMeteringControl,
    @JvmField val isAfModeSupported: Boolean,
    @JvmField val sessionUpdateId: Long,
)

/**
 * The focus timeout ([kind] 0: focus counts as failed) or the auto-cancel ([kind] 1) of action
 * [timeoutId]; nothing happens once a later action took over.
 */
class FocusTimerTask(
    @JvmField val control: FocusMeteringControl,
    @JvmField val timeoutId: Long,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        if (timeoutId != control.focusTimeoutCounter) return
        if (kind == 0) {
            control.isFocusSuccessful = false
            control.completeActionFuture(false)
        } else {
            control.cancelFocusAndMeteringWithoutAsyncResult()
        }
    }
}

/** A screen-flash capture step: [screenFlash] lights the screen. */
class ScreenFlashTask(@JvmField val screenFlash: ScreenFlash) {
    /** Lights the screen until [expirationTimeMillis], then tells the listener. */
    fun interface ScreenFlash {
        fun apply(expirationTimeMillis: Long, listener: listeners.ScreenFlashListener?)
    }
}
