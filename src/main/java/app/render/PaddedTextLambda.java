/*
 * Draws captured text in a captured style as composable content. Unless the composer can skip, it
 * reads a color from the value provided for di.d_2.d and builds a modifier from d2_2 state and the
 * captured d1_2 padding. It then passes all of these to ye.a.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.d2_2;
import app.util2.ye;

import r4.m0_2;

import t1.s1_2;

import app.lambdas2.d1_2;

public final class PaddedTextLambda implements Function2 {
    public final d1_2 contentPadding;
    public final String text;
    public final m0_2 style;

    public PaddedTextLambda(d1_2 contentPadding, String text, m0_2 style) {
        this.contentPadding = contentPadding;
        this.text = text;
        this.style = style;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o1;
        // skip when nothing changed and the composer allows skipping
        if ((((Number) o2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long color = ((hi.c_2) composer.consume(di.d_2.d)).b;
            s1_2 scrollState = d2_2.b(composer);
            // d2_2.c first wraps the bare Modifier with the state from d2_2.b, and a_2.l then
            // takes that result together with contentPadding, so the nesting fixes their order.
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.a_2.l(d2_2.c(androidx.compose.ui.Modifier.Companion, scrollState, false), contentPadding);
            ye.a(text, style, modifier, color, 0L, 0L, 0, 0L, 0, false, 0, 0, composer, 0, 131056);
        }
        return Unit.INSTANCE;
    }
}
