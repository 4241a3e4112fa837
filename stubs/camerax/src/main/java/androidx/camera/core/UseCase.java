// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** A use case bound to the camera by ProcessCameraProvider.bindToLifecycle. */
public abstract class UseCase {
    /** Stand-in hook: ProcessCameraProvider calls it when it binds this use case. */
    public void onBind() {}

    /** Stand-in hook: called when the use case is unbound. */
    public void onUnbind() {}
}
