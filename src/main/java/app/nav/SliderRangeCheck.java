/*
 * Tests whether a Double position is accepted. Values at or below the threshold pass at once.
 * Other values are mapped through the track to a packed point, which must lie within the size
 * bounds.
 */
package app.nav;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SliderRangeCheck implements Function1 {
    public final float threshold;
    public final ActionStatus track;
    public final ArrayList points;
    public final long size;

    public SliderRangeCheck(float threshold, ActionStatus track, ArrayList points, long size) {
        this.threshold = threshold;
        this.track = track;
        this.points = points;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        double doubleValue = ((Double) obj).doubleValue();
        boolean result = false;
        // The float threshold is widened to double for this comparison, so 0.5 with a threshold of
        // 1.0 returns true with no lookup.
        if (doubleValue <= this.threshold) {
            return true;
        }
        float position = (float) doubleValue;
        ActionStatus actionStatus = this.track;
        LayoutKey layoutKey = actionStatus.c;
        float factor = actionStatus.b;
        ArrayList arrayList = this.points;
        List list = actionStatus.a;
        long point = actionStatus.a(arrayList, layoutKey.e(position, factor, arrayList, list), position);
        // The point packs two floats: one in the high 32 bits, one in the low 32 bits.
        float intBitsToFloat = Float.intBitsToFloat((int) (point >> 32));
        long bounds = this.size;
        // Both coordinates must be strictly below their bounds: the high-bits float against
        // d5.a_2.h of size and the low-bits float against d5.a_2.g. A value equal to its bound
        // gives false.
        if (intBitsToFloat < d5.a_2.h(bounds)) {
            float intBitsToFloat2 = Float.intBitsToFloat((int) (point & 4294967295L));
            if (intBitsToFloat2 < d5.a_2.g(bounds)) {
                result = true;
            }
            return Boolean.valueOf(result);
        }
        return Boolean.valueOf(result);
    }
}
