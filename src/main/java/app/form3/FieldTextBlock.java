/*
 * Draws a text with a modifier and label style through FormFieldComposables.renderText from
 * invoke. switchCase is stored, but case 0 and the default make the same call, so every value
 * renders identically.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldTextBlock implements Function2 {
    public final int switchCase;
    public final String text;
    public final h3.r_2 modifier;
    public final c5.k_2 labelStyle;

    public FieldTextBlock(String text, h3.r_2 modifier, c5.k_2 labelStyle, int flags, int switchCase) {
        this.switchCase = switchCase;
        this.text = text;
        this.modifier = modifier;
        this.labelStyle = labelStyle;
    }

    @Override
    public final Object invoke(Object _composer, Object _changed) {
        switch (this.switchCase) {
            case 0: {
                u2.r_2 composer = (u2.r_2) _composer;
                ((Integer) _changed).intValue();
                // The value handed to u2.b_2.w is the constant 49 in both branches, independent of
                // the changed argument passed to invoke.
                int localIntValue = u2.b_2.w(49);
                FormFieldComposables.renderText(text, modifier, labelStyle, composer, localIntValue);
                return Unit.INSTANCE;
            }
            default: {
                u2.r_2 composer = (u2.r_2) _composer;
                ((Integer) _changed).intValue();
                int localIntValue = u2.b_2.w(49);
                FormFieldComposables.renderText(text, modifier, labelStyle, composer, localIntValue);
                return Unit.INSTANCE;
            }
        }
    }
}
