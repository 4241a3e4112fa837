/*
 * Wraps a possible value and a modifier as a two-argument function. The function renders them
 * through FormFieldRendererKt.renderPossibleValue, taking the composer from the first argument and
 * ignoring the second.
 */
package app.form.meter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.formui.FormFieldRendererKt;

import ru.sellenex.api.form.GxPossibleValue;

public final class PossibleValueContent implements Function2 {
    /**
     * Both branches of invoke make the same call, so this value does not change the output.
     */
    public final int mode;
    public final GxPossibleValue possibleValue;
    public final h3.r_2 state;

    public PossibleValueContent(GxPossibleValue gxPossibleValue, h3.r_2 modifier, int i, int i2) {
        this.mode = i2;
        this.possibleValue = gxPossibleValue;
        this.state = modifier;
    }

    public final Object invoke(Object obj, Object obj2) {
        GxPossibleValue gxPossibleValue = this.possibleValue;
        h3.r_2 modifier = this.state;
        u2.r_2 composer = (u2.r_2) obj;
        switch (this.mode) {
            case 0:
                FormFieldRendererKt.renderPossibleValue(gxPossibleValue, modifier, composer, u2.b_2.w(1));
                return Unit.INSTANCE;
            default:
                FormFieldRendererKt.renderPossibleValue(gxPossibleValue, modifier, composer, u2.b_2.w(1));
                return Unit.INSTANCE;
        }
    }
}
