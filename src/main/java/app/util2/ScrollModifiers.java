/*
 * Compose scroll helpers: rememberScrollState yields a t1.s1_2 state, and scrollable attaches that
 * state to a modifier along one axis.
 */
package app.util2;

import androidx.compose.foundation.ScrollingLayoutElement;

import kotlin.jvm.functions.Function0;

public abstract class ScrollModifiers {
    // Replaces the alpha byte of an ARGB colour.
    public static int withAlpha(int backgroundColor, int alpha) {
        // Only the low 8 bits of alpha survive the shift: withAlpha(0x80123456, 0xFF) gives
        // 0xFF123456.
        return backgroundColor & 0xffffff | alpha << 24;
    }

    public static final t1.s1_2 rememberScrollState(u2.r_2 composer) {
        int i = 0;
        Object[] array = new Object[0];
        j2.l saver = t1.s1_2.i;
        boolean changed = composer.e(0);
        Object remembered = composer.K();
        // A new t1.r0_2(0, 2) is built and passed to composer.h0 when composer.e(0) is true or
        // nothing is stored yet, which the Empty sentinel signals.
        if (changed || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            remembered = new t1.r0_2(i, 2);
            composer.h0(remembered);
        }
        return (t1.s1_2) e3.n_2.c(array, saver, (Function0) remembered, composer, 0, 4);
    }

    public static h3.r_2 scrollable(h3.r_2 modifier, t1.s1_2 scrollState, boolean vertical) {
        v1.e1_2 orientation;
        if (vertical) {
            orientation = v1.e1_2.Vertical;
        } else {
            orientation = v1.e1_2.Horizontal;
        }
        // vertical picks the orientation here and is also passed to ScrollingLayoutElement, so
        // both steps use the same axis.
        h3.r_2 scrolled = androidx.compose.foundation.a_2.f(modifier, scrollState, orientation, true, false, null, scrollState.c, true, null);
        return scrolled.j(new ScrollingLayoutElement(scrollState, vertical));
    }
}
