package futures

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

object ImmediateFuture {
    @JvmStatic
    val EMPTY: listenable.ListenableFuture
        get() = throw UnsupportedOperationException("camera pipeline internals are not part of the app")
}
