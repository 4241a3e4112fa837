/*
 * Repeats a FormFieldComposables.showStyledText call with the captured text, composer, seed,
 * index, style and enabled flag, plus the composer given to invoke. Both switch branches make the
 * same call, so state never changes the result.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextStyleLambda implements Function2 {
    public final String text;
    /**
     * This captured h3.r_2 value is forwarded as it is. It is distinct from the composer argument
     * of invoke.
     */
    public final h3.r_2 composer;
    public final long seed;
    public final int index;
    public final c5.k_2 style;
    public final boolean enabled;
    public final int changed;
    public final int flags;
    public final int state;

    public TextStyleLambda(String text, h3.r_2 composer, long seed, int index, c5.k_2 style, boolean enabled, int changed, int flags, int state) {
        this.state = state;
        this.text = text;
        this.composer = composer;
        this.seed = seed;
        this.index = index;
        this.style = style;
        this.enabled = enabled;
        this.changed = changed;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.state) {
            case 0:
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                // changed is OR-ed with 1 and passed through u2.b_2.w. flags goes through
                // unchanged as the last argument. The Integer argument to invoke is only checked
                // by its cast above.
                FormFieldComposables.showStyledText(this.text, this.composer, this.seed, this.index, this.style, this.enabled, composer, u2.b_2.w(this.changed | 1), this.flags);
                return Unit.INSTANCE;
            default:
                u2.r_2 textComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                FormFieldComposables.showStyledText(this.text, this.composer, this.seed, this.index, this.style, this.enabled, textComposer, u2.b_2.w(this.changed | 1), this.flags);
                return Unit.INSTANCE;
        }
    }
}
