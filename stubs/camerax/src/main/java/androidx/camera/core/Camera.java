// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** The camera that bindToLifecycle returns; nothing of it is called. */
public interface Camera {}
