// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

/** The viewfinder use case: it only keeps the surface provider it is given (nothing is drawn). */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {}

    /** Where the preview would draw (PreviewView.getSurfaceProvider()). */
    public interface SurfaceProvider {}

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
