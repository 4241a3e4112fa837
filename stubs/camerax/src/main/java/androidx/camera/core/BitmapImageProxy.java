// Stand-in for CameraX (androidx.camera, not served): only the classes and members the app calls.
// There is no camera: frames and photos are the Bitmaps that a run or a test hands to ImageSupply.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

/** The ImageProxy of a supplied Bitmap. getImage() gives its YUV_420_888 form, laid out as NV21 (as devices do). */
final class BitmapImageProxy implements ImageProxy {
    private final Bitmap bitmap;
    private final int rotationDegrees;
    private Image image;
    private boolean closed;

    BitmapImageProxy(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public ImageInfo getImageInfo() {
        return () -> rotationDegrees;
    }

    @Override
    public synchronized Image getImage() {
        if (closed) return null;
        if (image == null) image = new YuvImage(bitmap);
        return image;
    }

    @Override
    public Bitmap toBitmap() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }

    /** A Bitmap converted to YUV_420_888 (BT.601): a full Y plane and a half-size VU-interleaved chroma. */
    private static final class YuvImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        YuvImage(Bitmap bitmap) {
            // Odd sizes are rounded down to even in this stub, so a 641×480 bitmap gives a 640×480
            // Image while the proxy's getWidth() still reports 641; in CameraX the proxy reports
            // its Image's own size.
            width = bitmap.getWidth() & ~1;
            height = bitmap.getHeight() & ~1;
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] nv21 = new byte[width * height * 3 / 2];
            int uv = width * height;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int c = argb[y * width + x];
                    int r = (c >> 16) & 0xff, g = (c >> 8) & 0xff, b = c & 0xff;
                    nv21[y * width + x] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if ((y & 1) == 0 && (x & 1) == 0) {
                        int i = uv + (y / 2) * width + x;
                        nv21[i] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                        nv21[i + 1] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    }
                }
            }
            ByteBuffer all = ByteBuffer.wrap(nv21);
            planes = new Plane[] {
                new BufferPlane(slice(all, 0, width * height), width, 1),
                new BufferPlane(slice(all, uv + 1, width * height / 2 - 1), width, 2),
                new BufferPlane(slice(all, uv, width * height / 2 - 1), width, 2),
            };
        }

        private static int clamp(int v) {
            return v < 0 ? 0 : Math.min(v, 255);
        }

        private static ByteBuffer slice(ByteBuffer all, int from, int length) {
            ByteBuffer d = all.duplicate();
            d.position(from);
            d.limit(from + length);
            return d.slice();
        }

        @Override public int getFormat() { return ImageFormat.YUV_420_888; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        /**
         * In this stub every frame has timestamp 0, whereas camera images carry their capture
         * time.
         */
        @Override public long getTimestamp() { return 0L; }
        @Override public int getTransform() { return 0; }
        @Override public int getScalingMode() { return 0; }
        @Override public Plane[] getPlanes() { return planes; }
        /**
         * Closing does nothing in this stub; a real Image releases its buffers on close, and later
         * access to its planes throws IllegalStateException.
         */
        @Override public void close() {}
    }

    private static final class BufferPlane extends Image.Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        BufferPlane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return pixelStride; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }
}
