/*
 * Repeats FormFieldComposables.renderValue with the captured value, seed, composer, style, flags,
 * width, height and key, plus the composer passed to invoke. Both switch branches make the same
 * call, so state never changes the result.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.sellenex.api.form.GxFormValue;

public final class ValueLambda implements Function2 {
    public final int changed;
    public final int width;
    public final int height;
    public final long flags;
    public final h3.r_2 composer;
    public final int state;
    public final String value;
    public final c5.k_2 style;
    public final String seed;
    public final GxFormValue key;
    public final int removed;

    /**
     * value and seed are both Strings, and renderValue receives them in that order as its first
     * and second arguments.
     */
    public ValueLambda(String value, String seed, h3.r_2 composer, c5.k_2 style, long flags, int width, int height, GxFormValue key, int changed, int removed, int state) {
        this.state = state;
        this.value = value;
        this.seed = seed;
        this.composer = composer;
        this.style = style;
        this.flags = flags;
        this.width = width;
        this.height = height;
        this.key = key;
        this.changed = changed;
        this.removed = removed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.state) {
            case 0:
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                // changed is OR-ed with 1 and passed through u2.b_2.w before the call. removed is
                // forwarded unchanged as the last argument. The Integer argument to invoke is only
                // checked by its cast.
                int changedFlags = u2.b_2.w(this.changed | 1);
                FormFieldComposables.renderValue(this.value, this.seed, this.composer, this.style, this.flags, this.width, this.height, this.key, composer, changedFlags, this.removed);
                return Unit.INSTANCE;
            default:
                u2.r_2 valueComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int valueFlags = u2.b_2.w(this.changed | 1);
                FormFieldComposables.renderValue(this.value, this.seed, this.composer, this.style, this.flags, this.width, this.height, this.key, valueComposer, valueFlags, this.removed);
                return Unit.INSTANCE;
        }
    }
}
