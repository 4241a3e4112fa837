/*
 * Draws the captured text with material.Texts.text, sized from the d5.o_2 argument. It calls
 * composer.Q instead of drawing when composer.N returns false.
 */
package app.form3;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ImageLambda implements Function3 {
    public final String text;
    public final long seed;

    public ImageLambda(String text, long seed) {
        this.text = text;
        this.seed = seed;
    }

    @Override
    public final Object invoke(Object sizeArg, Object composerArg, Object changedArg) {
        d5.o_2 size = (d5.o_2) sizeArg;
        u2.r_2 composer = (u2.r_2) composerArg;
        int changed = (Integer) changedArg;
        // Example: a changed of 0 becomes 4 when composer.f(size.a) returns true, and 2 otherwise.
        // In both cases (changed & 19) is not 18, so N gets true as its second argument.
        if ((changed & 6) == 0) {
            changed |= composer.f(size.a) ? 4 : 2;
        }
        if (composer.N(changed & 1, (changed & 19) != 18)) {
            // The eighth argument is built from 1.4 times d5.o_2.c(size.a). (changed << 9) & 7168
            // moves bits 1 to 3 of changed into bits 10 to 12, so 4 becomes 2048.
            material.Texts.text(this.text, null, this.seed, size.a, v4.j_2.e, 0L, null, mb.gb_2.c(d5.o_2.c(size.a) * 1.4d), 0, false, 0, 0, null, null, composer, (changed << 9) & 7168, 0, 129970);
        } else {
            composer.Q();
        }
        return Unit.INSTANCE;
    }
}
