package runnables

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

class SnapshotRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {}
}
