package cameraimpl

// Named only by the uncalled CameraX cases of app.ui6.ForwardingHandler (onImageAvailable 15/else,
// onCaptureRequest 16-22, apply 21: copied camera2 pipeline internals whose only caller,
// camera/UpdateCaptureOptionsTask.java, is left out): only the members
// those cases name.

interface CaptureSubmitter {
    fun submit(callback: camera2.CaptureCallback)
}

interface ImageReaderProxy {
    fun acquireNextImage(): ImageProxy?
    fun acquireLatestImage(): ImageProxy?
}

interface ImageProxy {
    val image: android.media.Image?
}

/** Told when the reader has an image. */
interface ResultMapper {
    fun onImageAvailable(imageReader: ImageReaderProxy)
}
