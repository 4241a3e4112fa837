// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** A failed capture (here: no photo or frame was supplied, or the use case is not bound). */
public class ImageCaptureException extends Exception {
    public static final int ERROR_UNKNOWN = 0;
    public static final int ERROR_CAMERA_CLOSED = 3;

    private final int imageCaptureError;

    public ImageCaptureException(int imageCaptureError, String message, Throwable cause) {
        super(message, cause);
        this.imageCaptureError = imageCaptureError;
    }
}
