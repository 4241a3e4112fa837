/*
 * Computes one dimension of an AnchorLayout's bounding box as a lazy value. It scans the anchor
 * map twice, once for the largest and once for the smallest of one coordinate, and returns their
 * distance. Kind 0 reads index 1 of each FloatPair and every other kind reads index 0, matching
 * rotatedHeight and rotatedWidth in AnchorLayout.
 */
package app.chart;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function0;

import app.chat.ui.FloatPair;

public final class AxisRangeSupplier implements Function0 {
    public final int kind;
    public final AnchorLayout layout;

    public AxisRangeSupplier(AnchorLayout anchorLayout, int kind) {
        this.kind = kind;
        this.layout = anchorLayout;
    }

    // Span between the largest and smallest coordinate (index 1 or 0) of all anchor points.
    @Override
    public final Object invoke() {
        // The map is read at call time, so the result reflects positions at the moment the lazy
        // first runs. An empty map throws NoSuchElementException before any value is returned.
        switch (this.kind) {
            case 0:
                AnchorLayout anchorLayout = this.layout;
                Iterator it = ((Iterable) anchorLayout.positions.values()).iterator();
                if (it.hasNext()) {
                    float floatValue = ((Number) ((FloatPair) it.next()).values.get(1)).floatValue();
                    while (it.hasNext()) {
                        floatValue = Math.max(floatValue, ((Number) ((FloatPair) it.next()).values.get(1)).floatValue());
                    }
                    Iterator it2 = ((Iterable) anchorLayout.positions.values()).iterator();
                    if (it2.hasNext()) {
                        float floatValue2 = ((Number) ((FloatPair) it2.next()).values.get(1)).floatValue();
                        while (it2.hasNext()) {
                            floatValue2 = Math.min(floatValue2, ((Number) ((FloatPair) it2.next()).values.get(1)).floatValue());
                        }
                        // The float span is made absolute, cut toward zero to an int and boxed.
                        // For example, second components 20, 0 and -20 give 20 - (-20) = 40, and a
                        // span of 39.7 would give 39.
                        return Integer.valueOf((int) Math.abs(floatValue - floatValue2));
                    }
                    throw new NoSuchElementException();
                }
                throw new NoSuchElementException();
            default:
                AnchorLayout anchorLayout2 = this.layout;
                Iterator it3 = ((Iterable) anchorLayout2.positions.values()).iterator();
                if (it3.hasNext()) {
                    float floatValue3 = ((Number) ((FloatPair) it3.next()).values.get(0)).floatValue();
                    while (it3.hasNext()) {
                        floatValue3 = Math.max(floatValue3, ((Number) ((FloatPair) it3.next()).values.get(0)).floatValue());
                    }
                    Iterator it4 = ((Iterable) anchorLayout2.positions.values()).iterator();
                    if (it4.hasNext()) {
                        float floatValue4 = ((Number) ((FloatPair) it4.next()).values.get(0)).floatValue();
                        while (it4.hasNext()) {
                            floatValue4 = Math.min(floatValue4, ((Number) ((FloatPair) it4.next()).values.get(0)).floatValue());
                        }
                        // Runs the same two-pass scan on the first components; for example, 50, 0
                        // and -50 give 100.
                        return Integer.valueOf((int) Math.abs(floatValue3 - floatValue4));
                    }
                    throw new NoSuchElementException();
                }
                throw new NoSuchElementException();
        }
    }
}
