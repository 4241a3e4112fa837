package i0

import g0.w0_2

// CameraX is not served: stand-ins for app.requests.model.CallbackAdapter's copied image listener.

/** An image reader (ImageReaderProxy): [e] acquires the latest image, null when none is ready. */
interface g1_2 {
    fun e(): w0_2?
}

/** Told when an image is available in a reader (ImageReaderProxy.OnImageAvailableListener). */
interface f1_2 {
    fun d(p0: g1_2)
}
