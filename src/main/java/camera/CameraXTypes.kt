package camera

import android.util.Size
import completion.Completer
import java.util.concurrent.Executor

// CameraX pieces (not served; stubs/camerax lacks them) under the names
// app.actions.MultiTaskRunnable uses.

/** Registers result callbacks to run on an executor. */
interface CallbackHost {
    fun registerCallback(executor: Executor, callback: support.ResultCallback)
}

/** A focus-and-metering request: its AF, AE and AWB points and the auto-cancel delay (0: none). */
class FocusMeteringAction(
    @JvmField val afPoints: List<*>,
    @JvmField val aePoints: List<*>,
    @JvmField val awbPoints: List<*>,
    @JvmField val autoCancelDurationMs: Long,
)

/** The camera operation was cancelled. */
class OperationCanceledException(message: String) : Exception(message)

/** Holds the LiveData a state is observed through. */
class StateHolder(@JvmField val liveData: Any?)

/** A request for a surface at [resolution]; [surfaceCompleter] completes with the surface's outcome. */
abstract class Surface2(@JvmField val resolution: Size, @JvmField val surfaceCompleter: Completer) {
    abstract fun isServiced(): Boolean
    abstract fun willNotProvideSurface(): Boolean
}
