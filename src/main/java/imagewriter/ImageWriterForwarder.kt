package imagewriter

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

interface ImageWriterForwarder {
    val lock: Any
    val closed: Boolean
    val overrideTimestamp: Boolean
    val timestamp: Long
    val imageWriter: android.media.ImageWriter
}
