/*
 * Repeats FormFieldComposables.showMaskedValue with the captured seed, flags, composer, key,
 * changed and style, plus the composer passed to invoke.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ThemeLambda implements Function2 {
    public final long seed;
    public final int flags;
    public final h3.r_2 composer;
    public final long key;
    public final int changed;
    public final ComposableLambda style;
    public final int changed2;

    public ThemeLambda(long seed, int flags, h3.r_2 composer, long key, int changed, ComposableLambda style, int changed2) {
        this.seed = seed;
        this.flags = flags;
        this.composer = composer;
        this.key = key;
        this.changed = changed;
        this.style = style;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        u2.r_2 composer = (u2.r_2) composerArg;
        ((Integer) changedArg).getClass();
        // Here changed is passed unchanged as a plain argument. Only changed2 is OR-ed with 1 and
        // passed through u2.b_2.w to form the last argument.
        FormFieldComposables.showMaskedValue(this.seed, this.flags, this.composer, this.key, this.changed, this.style, composer, u2.b_2.w(this.changed2 | 1));
        return Unit.INSTANCE;
    }
}
