// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

import android.graphics.Bitmap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * The images the stand-in camera "sees". offerFrame queues a frame for the bound ImageAnalysis
 * use cases (each analyzer gets every frame, in order); setPhoto sets what ImageCapture.takePicture
 * returns (without one, the last frame offered is taken; with neither, the capture fails).
 */
public final class ImageSupply {
    private static final ArrayDeque<Bitmap> frames = new ArrayDeque<>();
    private static final List<ImageAnalysis> active = new ArrayList<>();
    private static Bitmap photo;
    private static Bitmap lastFrame;
    private static int rotationDegrees;

    private ImageSupply() {}

    /** Queues a camera frame; it goes to the analyzers now if one is bound, else on the next bind. */
    public static void offerFrame(Bitmap frame) {
        synchronized (ImageSupply.class) {
            frames.add(frame);
            lastFrame = frame;
        }
        pump();
    }

    /** The picture the next takePicture calls return. */
    public static synchronized void setPhoto(Bitmap picture) {
        photo = picture;
    }

    /** The sensor rotation reported in ImageInfo.getRotationDegrees() (0 by default). */
    public static synchronized void setRotationDegrees(int degrees) {
        rotationDegrees = degrees;
    }

    public static synchronized int getRotationDegrees() {
        return rotationDegrees;
    }

    /** Forgets every frame, the photo and the bound analyses (between tests). */
    public static synchronized void reset() {
        frames.clear();
        active.clear();
        photo = null;
        lastFrame = null;
        rotationDegrees = 0;
    }

    static synchronized Bitmap photoOrLastFrame() {
        return photo != null ? photo : lastFrame;
    }

    static void attach(ImageAnalysis analysis) {
        synchronized (ImageSupply.class) {
            if (!active.contains(analysis)) active.add(analysis);
        }
        pump();
    }

    static synchronized void detach(ImageAnalysis analysis) {
        active.remove(analysis);
    }

    /** Hands the queued frames to the bound analyses that have an analyzer. */
    static void pump() {
        while (true) {
            Bitmap frame;
            List<ImageAnalysis> targets = new ArrayList<>();
            synchronized (ImageSupply.class) {
                for (ImageAnalysis analysis : active) {
                    if (analysis.hasAnalyzer()) targets.add(analysis);
                }
                if (targets.isEmpty() || frames.isEmpty()) return;
                frame = frames.poll();
            }
            for (ImageAnalysis analysis : targets) analysis.deliver(frame, getRotationDegrees());
        }
    }
}
