// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

/** Frame analysis: while bound, every frame offered to ImageSupply goes to the analyzer on its executor. */
public final class ImageAnalysis extends UseCase {
    private Executor executor;
    private Analyzer analyzer;
    private boolean bound;

    ImageAnalysis() {}

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        synchronized (this) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
        if (bound) ImageSupply.pump();
    }

    synchronized boolean hasAnalyzer() {
        return analyzer != null;
    }

    void deliver(Bitmap frame, int rotationDegrees) {
        Executor e;
        Analyzer a;
        synchronized (this) {
            e = executor;
            a = analyzer;
        }
        if (a == null) return;
        ImageProxy proxy = new BitmapImageProxy(frame, rotationDegrees);
        e.execute(() -> a.analyze(proxy));
    }

    @Override
    public void onBind() {
        bound = true;
        ImageSupply.attach(this);
    }

    @Override
    public void onUnbind() {
        bound = false;
        ImageSupply.detach(this);
    }

    public static final class Builder {
        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
