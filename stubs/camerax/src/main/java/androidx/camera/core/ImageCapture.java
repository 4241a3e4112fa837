// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

/** Still capture: takePicture hands the supplied photo (ImageSupply) to the callback on its executor. */
public final class ImageCapture extends UseCase {
    private boolean bound;

    ImageCapture() {}

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(ImageCaptureException exception) {}
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        Bitmap picture = ImageSupply.photoOrLastFrame();
        if (!bound) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                ImageCaptureException.ERROR_CAMERA_CLOSED, "Not bound to a valid Camera [" + this + "]", null)));
        } else if (picture == null) {
            executor.execute(() -> callback.onError(new ImageCaptureException(
                ImageCaptureException.ERROR_UNKNOWN, "No image supplied to the camera", null)));
        } else {
            ImageProxy proxy = new BitmapImageProxy(picture, ImageSupply.getRotationDegrees());
            executor.execute(() -> callback.onCaptureSuccess(proxy));
        }
    }

    @Override
    public void onBind() {
        bound = true;
    }

    @Override
    public void onUnbind() {
        bound = false;
    }

    public static final class Builder {
        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
