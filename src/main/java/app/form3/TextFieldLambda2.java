/*
 * A Function2 that shows ColorPaletteKt.ColorPickerDialog with a captured text, a change callback
 * and a click callback, using the u2.r_2 cast from p1. Each variant makes the same call, and the
 * flag int is u2.b_2.w of the constant 1. Only the text and the two callbacks affect what is
 * passed.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextFieldLambda2 implements Function2 {

    public final int variant;
    public final String text;
    public final Function1 onChange;
    public final Function0 onClick;

    public TextFieldLambda2(String text, Function1 onChange, Function0 onClick, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.onChange = onChange;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Variant 1 and every other value reach identical code, so the result does not depend on
        // variant.
        switch (this.variant) {
            case 1:
                u2.r_2 composer = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags = u2.b_2.w(1);
                ColorPaletteKt.ColorPickerDialog(this.text, this.onChange, this.onClick, composer, flags);
                return Unit.INSTANCE;
            default:
                u2.r_2 composer2 = (u2.r_2) p1;
                ((Integer) p2).intValue();
                int flags2 = u2.b_2.w(1);
                ColorPaletteKt.ColorPickerDialog(this.text, this.onChange, this.onClick, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
