/*
 * Bit-shuffle helpers built on BitMixing's masked swaps. Each shuffle spreads the bits of each
 * half of a word onto alternate positions. compactBits64 undoes the 64-bit shuffle by applying the
 * same swaps in reverse order. isBackwardCompatible separately checks a camera's capability list.
 */
package app.util2;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import app.actions.a0_2;
import app.actions.b_2;

public abstract class MortonCodes {
    /**
     * Spreads the low 16 bits of value onto the even positions and drops the rest: 3 becomes 5,
     * and 0xFFFF becomes 0x55555555.
     */
    public static int spreadBits16(int value) {
        int x = (value & 0xFFFF | ((value & 0xFFFF) << 8)) & 0x00FF00FF;
        x = (x | (x << 4)) & 0x0F0F0F0F;
        x = (x | (x << 2)) & 0x33333333;
        return (x | (x << 1)) & 0x55555555;
    }

    /**
     * Puts spreadBits16 of the low half into the low word and spreadBits16 of the high half into
     * the high word: 0x00030000 gives 0x0000000500000000. The final masks also clear the sign bits
     * added by the int-to-long widening.
     */
    public static long interleaveBits(int value) {
        int i = value;
        i = BitMixing.xorShiftMask32(i, 0xFF00, 8);
        i = BitMixing.xorShiftMask32(i, 0x00F000F0, 4);
        i = BitMixing.xorShiftMask32(i, 0x0C0C0C0C, 2);
        i = BitMixing.xorShiftMask32(i, 0x22222222, 1);
        long l = i;
        return (l & 0x55555555L) | ((l >>> 1 & 0x55555555L) << 32);
    }

    /**
     * For each input, writes two longs into scratch, which needs room for 2 * count: first the low
     * 32 bits spread to even positions, then the high 32 bits spread the same way.
     */
    public static void splitInterleaved(int count, long[] interleaved, long[] scratch) {
        int si = 0;
        for (int i = 0; i < count; i++) {
            long l = interleaved[i];
            l = BitMixing.xorShiftMask64(l, 0xFFFF0000L, 16);
            l = BitMixing.xorShiftMask64(l, 0x0000FF000000FF00L, 8);
            l = BitMixing.xorShiftMask64(l, 0x00F000F000F000F0L, 4);
            l = BitMixing.xorShiftMask64(l, 0x0C0C0C0C0C0C0C0CL, 2);
            l = BitMixing.xorShiftMask64(l, 0x2222222222222222L, 1);
            scratch[si] = l & 0x5555555555555555L;
            scratch[si + 1] = l >>> 1 & 0x5555555555555555L;
            si += 2;
        }
    }

    /**
     * Targets odd positions and writes the high half first: combined 1 gives out[offset] 0 and
     * out[offset + 1] 2, while 1L << 32 gives 2 and 0.
     */
    public static void deinterleaveInto(long[] out, int offset, long combined) {
        long l = combined;
        l = BitMixing.xorShiftMask64(l, 0xFFFF0000L, 16);
        l = BitMixing.xorShiftMask64(l, 0x0000FF000000FF00L, 8);
        l = BitMixing.xorShiftMask64(l, 0x00F000F000F000F0L, 4);
        l = BitMixing.xorShiftMask64(l, 0x0C0C0C0C0C0C0C0CL, 2);
        l = BitMixing.xorShiftMask64(l, 0x2222222222222222L, 1);
        long mask = 0xAAAAAAAAAAAAAAAAL;
        out[offset] = l & mask;
        out[offset + 1] = l << 1 & mask;
    }

    public static boolean isBackwardCompatible(a0_2 cameraManager, String cameraId)
            throws g0.y0_2 {
        // Under Robolectric's build fingerprint, no camera is queried and the answer is true.
        if ("robolectric".equals(Build.FINGERPRINT)) return true;
        try {
            int[] capabilities = (int[]) cameraManager.b(cameraId).a(
                    CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            if (capabilities == null) return false;
            for (int capability : capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE) return true;
            }
            return false;
        } catch (b_2 e) {
            // The lookup failure b_2 is wrapped in g0.s_2 and rethrown as the declared g0.y0_2.
            throw new g0.y0_2(new g0.s_2(e));
        }
    }

    /**
     * Even bits move to the low word and odd bits to the high word: 0b10 gives 1L << 32, and 0b101
     * gives 3.
     */
    public static long compactBits64(long n) {
        long x = n;
        x = BitMixing.xorShiftMask64(x, 0x2222222222222222L, 1);
        x = BitMixing.xorShiftMask64(x, 0x0C0C0C0C0C0C0C0CL, 2);
        x = BitMixing.xorShiftMask64(x, 0x00F000F000F000F0L, 4);
        x = BitMixing.xorShiftMask64(x, 0x0000FF000000FF00L, 8);
        x = BitMixing.xorShiftMask64(x, 0xFFFF0000L, 16);
        return x;
    }

    
}
