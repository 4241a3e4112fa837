package app.util2;

import android.hardware.camera2.CameraDevice;

import java.util.ArrayList;

public abstract class BitMixing {

    // Swaps the bits selected by mask with the bits shift places above them.
    public static int xorShiftMask32(int value, int mask, int shift) {
        // Delta swap: the masked differing bits are flipped at both positions. For example, value
        // 0b10 with mask 1 and shift 1 gives 0b01.
        int i = ((mask & (value >>> shift ^ value)) << shift) ^ (mask & (value >>> shift ^ value));
        return value ^ i;
    }

    // Swaps the bits selected by mask with the bits shift places above them.
    public static long xorShiftMask64(long value, long mask, int shift) {
        long l = ((mask & (value >>> shift ^ value)) << shift) ^ (mask & (value >>> shift ^ value));
        return value ^ l;
    }

    /**
     * An empty list yields a new z.r0_2, a single element is returned unchanged, and two or more
     * are combined in a z.q0_2.
     */
    public static CameraDevice.StateCallback combineStateCallbacks(ArrayList list) {
        if (list.isEmpty()) {
            return new z.r0_2();
        }
        if (list.size() == 1) {
            Object obj = list.get(0);
            return (CameraDevice.StateCallback)obj;
        }
        return new z.q0_2(list);
    }
    
}
