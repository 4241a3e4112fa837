// Stand-in for ML Kit barcode scanning (served, but it decodes in native code that a host run lacks):
// BarcodeScanning.getClient() gives a scanner that hands the image to ZXing (com.google.zxing:core).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A BarcodeScanner that decodes with ZXing: the image's luminance (the Y plane of a YUV image,
 * the pixels of a bitmap, or an NV21 buffer) is read for one code. An image without a code gives
 * an empty list, as ML Kit does; an image it cannot read fails the task.
 */
final class ZxingBarcodeScanner implements BarcodeScanner {

    @Override
    public Task<List<Barcode>> process(InputImage image) {
        try {
            LuminanceSource source;
            // Rotation degrees are never applied here, so corner points are in the unrotated
            // image's coordinates; ML Kit reports them in the upright image.
            if (image.getMediaImage() != null) {
                source = luminance(image.getMediaImage());
            } else if (image.getBitmapInternal() != null) {
                source = luminance(image.getBitmapInternal());
            } else if (image.getByteBuffer() != null) {
                // The format argument is ignored here: the leading width times height bytes are
                // read as luminance. ML Kit also accepts YV12 buffers.
                source = luminance(image.getByteBuffer(), image.getWidth(), image.getHeight());
            } else {
                throw new IllegalArgumentException("Unsupported input image");
            }
            // The task is already complete when it is returned, because the decode runs on the
            // calling thread; ML Kit runs detection in the background.
            return Tasks.forResult(decode(source));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    @Override
    public Task<List<Barcode>> process(MlImage image) {
        // This stub fails every MlImage input, while ML Kit accepts MlImage.
        return Tasks.forException(new UnsupportedOperationException("MlImage input is not supported"));
    }

    @Override
    public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
        return process(InputImage.fromBitmap(bitmap, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees) {
        return process(InputImage.fromMediaImage(image, rotationDegrees));
    }

    @Override
    public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
        return process(InputImage.fromMediaImage(image, rotationDegrees, matrix));
    }

    @Override
    public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
        return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
    }

    @Override
    public int getDetectorType() {
        return TYPE_BARCODE_SCANNING;
    }

    @Override
    public Feature[] getOptionalFeatures() {
        return new Feature[0];
    }

    @Override
    public void close() {}

    private static LuminanceSource luminance(Image image) {
        Image.Plane y = image.getPlanes()[0];
        ByteBuffer buffer = y.getBuffer().duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        int rowStride = y.getRowStride();
        int height = Math.min(image.getHeight(), bytes.length / rowStride);
        return new PlanarYUVLuminanceSource(bytes, rowStride, height, 0, 0, image.getWidth(), height, false);
    }

    private static LuminanceSource luminance(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new RGBLuminanceSource(width, height, pixels);
    }

    private static LuminanceSource luminance(ByteBuffer nv21, int width, int height) {
        ByteBuffer buffer = nv21.duplicate();
        buffer.rewind();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new PlanarYUVLuminanceSource(bytes, width, height, 0, 0, width, height, false);
    }

    private static List<Barcode> decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            // A single reader pass yields at most one code, while ML Kit can return several codes
            // from one image.
            return Collections.singletonList(new Barcode(new ZxingSource(result)));
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }

    /** One decoded code as ML Kit's Barcode sees it. */
    private static final class ZxingSource implements BarcodeSource {
        private final Result result;

        ZxingSource(Result result) {
            this.result = result;
        }

        @Override
        public int getFormat() {
            BarcodeFormat f = result.getBarcodeFormat();
            switch (f) {
                case QR_CODE: return Barcode.FORMAT_QR_CODE;
                case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
                case AZTEC: return Barcode.FORMAT_AZTEC;
                case PDF_417: return Barcode.FORMAT_PDF417;
                case CODE_128: return Barcode.FORMAT_CODE_128;
                case CODE_39: return Barcode.FORMAT_CODE_39;
                case CODE_93: return Barcode.FORMAT_CODE_93;
                case CODABAR: return Barcode.FORMAT_CODABAR;
                case EAN_13: return Barcode.FORMAT_EAN_13;
                case EAN_8: return Barcode.FORMAT_EAN_8;
                case ITF: return Barcode.FORMAT_ITF;
                case UPC_A: return Barcode.FORMAT_UPC_A;
                case UPC_E: return Barcode.FORMAT_UPC_E;
                default: return Barcode.FORMAT_UNKNOWN;
            }
        }

        @Override
        public int getValueType() {
            String text = result.getText();
            // Only URL and plain text are told apart by the text's prefix, and the structured
            // getters below return null; ML Kit also parses types such as Wi-Fi, contact and
            // email.
            return text.startsWith("http://") || text.startsWith("https://") ? Barcode.TYPE_URL : Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            Point[] points = getCornerPoints();
            if (points == null || points.length == 0) return null;
            Rect box = new Rect(points[0].x, points[0].y, points[0].x, points[0].y);
            for (Point p : points) box.union(p.x, p.y);
            return box;
        }

        @Override
        public Point[] getCornerPoints() {
            ResultPoint[] points = result.getResultPoints();
            if (points == null) return null;
            Point[] out = new Point[points.length];
            for (int i = 0; i < points.length; i++) out[i] = new Point((int) points[i].getX(), (int) points[i].getY());
            return out;
        }

        @Override public String getDisplayValue() { return result.getText(); }
        @Override public String getRawValue() { return result.getText(); }
        @Override public byte[] getRawBytes() { return result.getRawBytes(); }
        @Override public Barcode.CalendarEvent getCalendarEvent() { return null; }
        @Override public Barcode.ContactInfo getContactInfo() { return null; }
        @Override public Barcode.DriverLicense getDriverLicense() { return null; }
        @Override public Barcode.Email getEmail() { return null; }
        @Override public Barcode.GeoPoint getGeoPoint() { return null; }
        @Override public Barcode.Phone getPhone() { return null; }
        @Override public Barcode.Sms getSms() { return null; }
        @Override public Barcode.UrlBookmark getUrl() { return null; }
        @Override public Barcode.WiFi getWifi() { return null; }
    }
}
