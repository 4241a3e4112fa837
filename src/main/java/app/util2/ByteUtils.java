/*
 * Reads and writes 32-bit little-endian ints in byte arrays, and tests whether a MotionEvent's
 * source contains every bit of a mask.
 */
package app.util2;

import android.view.MotionEvent;

public abstract class ByteUtils {
    public static void writeIntLE(byte[] bArr, int i, int i2) {
        // For 0x12345678 at offset 0, the array gets 78 56 34 12.
        bArr[i2] = (byte) i;
        bArr[i2 + 1] = (byte) (i >>> 8);
        bArr[i2 + 2] = (byte) (i >>> 16);
        bArr[i2 + 3] = (byte) (i >>> 24);
    }

    public static int readIntLE(byte[] bArr, int i) {
        return (bArr[i + 3] << 24) | ((bArr[i] & 255) | ((bArr[i + 1] & 255) << 8) | ((bArr[i + 2] & 255) << 16));
    }

    public static boolean isFromSource(MotionEvent motionEvent, int i) {
        return (motionEvent.getSource() & i) == i;
    }
}
