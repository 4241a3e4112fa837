/*
 * Repeats a FormFieldComposables.renderDescription call with the captured label, composer, style,
 * seed, count, enabled flag and size, plus the composer given to invoke. Both switch branches make
 * the identical call, so state does not change what is drawn.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StyledLambda implements Function2 {
    public final String label;
    public final h3.r_2 composer;
    public final c5.k_2 style;
    public final long seed;
    public final Integer count;
    public final boolean enabled;
    /**
     * index is OR-ed with 1 and passed through u2.b_2.w to form the flags argument. size is passed
     * unchanged as the last argument.
     */
    public final int index;
    public final int size;
    public final int state;

    public StyledLambda(String label, h3.r_2 composer, c5.k_2 style, long seed, Integer count, boolean enabled, int index, int size, int state) {
        this.state = state;
        this.label = label;
        this.composer = composer;
        this.style = style;
        this.seed = seed;
        this.count = count;
        this.enabled = enabled;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.state) {
            case 0:
                // The composer passed to invoke and the captured h3.r_2 composer are separate
                // arguments. The Integer argument is only checked by its cast.
                u2.r_2 composer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = u2.b_2.w(this.index | 1);
                FormFieldComposables.renderDescription(this.label, this.composer, this.style, this.seed, this.count, this.enabled, composer, changedFlags, this.size);
                return Unit.INSTANCE;
            default:
                u2.r_2 descriptionComposer = (u2.r_2) composerArg;
                ((Integer) changedArg).getClass();
                int descriptionFlags = u2.b_2.w(this.index | 1);
                FormFieldComposables.renderDescription(this.label, this.composer, this.style, this.seed, this.count, this.enabled, descriptionComposer, descriptionFlags, this.size);
                return Unit.INSTANCE;
        }
    }
}
