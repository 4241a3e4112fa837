// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.media.Image;

/** A camera frame or photo (here: a supplied Bitmap, also seen as a YUV_420_888 Image). */
public interface ImageProxy extends AutoCloseable {
    int getWidth();

    int getHeight();

    ImageInfo getImageInfo();

    /** The frame as an android.media.Image in YUV_420_888 (plane 0 Y, planes 1/2 the interleaved U/V). */
    Image getImage();

    Bitmap toBitmap();

    @Override
    void close();
}
