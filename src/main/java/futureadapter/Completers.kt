package futureadapter

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

interface Completer {
    fun set(value: Any?): Boolean
}

/** Attaches a completer and describes the pending operation. */
interface PendingDescribable {
    fun onCaptureRequest(completer: Completer): Any
}
