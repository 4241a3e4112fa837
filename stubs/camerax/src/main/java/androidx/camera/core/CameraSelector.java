// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** Which camera to use; the stand-in has one (back) camera. */
public final class CameraSelector {
    public static final int LENS_FACING_BACK = 1;

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final int lensFacing;

    private CameraSelector(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    public static final class Builder {
        private int lensFacing = LENS_FACING_BACK;

        public Builder requireLensFacing(int lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector(lensFacing);
        }
    }
}
