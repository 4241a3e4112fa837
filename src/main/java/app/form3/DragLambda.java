/*
 * Applies one gesture step to two shared holders. The scale is multiplied by the step's factor and
 * clamped to a fixed range, and the offset is combined with the step's delta through n3.b_2.h.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

public final class DragLambda implements Function4 {
    public final float minValue;
    public final float maxValue;
    public final u2.a1_2 scale;
    public final u2.a1_2 offset;

    public DragLambda(float minValue, float maxValue, u2.a1_2 scale, u2.a1_2 offset) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.scale = scale;
        this.offset = offset;
    }

    @Override
    public final Object invoke(Object originArg, Object deltaArg, Object factorArg, Object unusedArg) {
        n3.b_2 origin = (n3.b_2) originArg;
        n3.b_2 delta = (n3.b_2) deltaArg;
        float factor = (Float) factorArg;
        ((Float) unusedArg).getClass();
        u2.a1_2 scale = this.scale;
        // coerceIn requires minValue <= maxValue. Example: a scale of 2.0 and a factor of 1.5 with
        // a range of 1.0 to 2.5 gives 3.0, which is stored as 2.5.
        scale.setValue(Float.valueOf(RangesKt.coerceIn(((Number) scale.getValue()).floatValue() * factor, this.minValue, this.maxValue)));
        u2.a1_2 offset = this.offset;
        offset.setValue(new n3.b_2(n3.b_2.h(((n3.b_2) offset.getValue()).a, delta.a)));
        return Unit.INSTANCE;
    }

}
