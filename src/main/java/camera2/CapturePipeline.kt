package camera2

import futureadapter.Completer
import java.util.concurrent.Executor

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

interface AePreCaptureStep {
    val control: CameraControl
    val state: PipelineState
}

interface PipelineState {
    var precaptureTriggered: Boolean
}

interface AePrecaptureTrigger {
    val executor: Executor
}

interface CameraControl {
    val executor: Executor
    val meteringControl: MeteringControl
    val flashControl: FlashControl
    fun addResultListener(listener: Any?)
}

interface MeteringControl {
    fun triggerAePrecapture(completer: Completer)
}

interface FlashControl {
    fun clear()
}

class CaptureCallback(val completer: Completer, val kind: Int)

interface LoadAppContinuation {
    val timeoutNanos: Long
    val scheduler: Any?
    val cameraControl: CameraControl
}

interface PostCaptureStep {
    val control: CameraControl
}

/** Waits for a capture result that [check] accepts. */
class ResultWaiter(val check: Any?) {
    var completer: Completer? = null
    lateinit var future: WaiterFuture
}

interface WaiterFuture {
    val delegate: listenable.ListenableFuture
}

interface StringSerializers {
    val ringBuffer: RingBuffer
}

interface RingBuffer {
    fun enqueue(image: Any)
}
