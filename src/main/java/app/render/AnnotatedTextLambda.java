/*
 * Re-invokes an annotated-text composable with captured arguments. invoke casts its first argument
 * to a Composer and unboxes the Integer it is given without using it. It then calls he_2.c for
 * kind 0, or he_2.d for any other kind, with text, modifier, style and the stored changed flags,
 * whose low bit is set before they pass through u2.b_2.w.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.he_2;

import r4.m0_2;

public final class AnnotatedTextLambda implements Function2 {
    public final int kind;
    public final r4.f_2 text;
    public final androidx.compose.ui.Modifier modifier;
    public final m0_2 style;
    public final int changed;

    public AnnotatedTextLambda(r4.f_2 text, androidx.compose.ui.Modifier modifier, m0_2 style, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        // Only kind 0 selects he_2.c; any other value falls through to he_2.d.
        switch (kind) {
            case 0:
                {
                    int flags = u2.b_2.w(changed | 1);
                    he_2.c(text, modifier, style, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = u2.b_2.w(changed | 1);
                    he_2.d(text, modifier, style, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
