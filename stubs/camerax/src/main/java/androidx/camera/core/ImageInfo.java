// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** Metadata of a frame: only its rotation is read. */
public interface ImageInfo {
    int getRotationDegrees();
}
