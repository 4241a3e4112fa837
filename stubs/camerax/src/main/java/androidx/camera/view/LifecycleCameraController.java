// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.lifecycle.LifecycleOwner;

/** A CameraController whose use cases live as long as the lifecycle owner it is bound to. */
public final class LifecycleCameraController extends CameraController {
    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        try {
            ProcessCameraProvider.getInstance(null).get()
                .bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture, imageAnalysis);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Unbinds the use cases from the lifecycle owner; the camera stops until bound again. */
    public void unbind() {
        try {
            ProcessCameraProvider.getInstance(null).get().unbind(preview, imageCapture, imageAnalysis);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
