/*
 * Replays ge_2.b with captured text, node, style, lines, mode and decoration. It takes the
 * Composer from invoke's first argument and passes the stored changed flags with their low bit set
 * through u2.b_2.w.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ge_2;

import r4.m0_2;

public final class RowTextLambda implements Function2 {
    public final String text;
    public final pr.a_2 node;
    public final m0_2 style;
    public final int lines;
    public final int mode;
    public final a1.a_2 decoration;
    public final int changed;

    public RowTextLambda(String text, pr.a_2 node, m0_2 style, int lines, int mode, a1.a_2 decoration, int changed) {
        this.text = text;
        this.node = node;
        this.style = style;
        this.lines = lines;
        this.mode = mode;
        this.decoration = decoration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        int flags = u2.b_2.w(this.changed | 1);
        ge_2.b(this.text, node, style, lines, mode, decoration, composer, flags);
        return Unit.INSTANCE;
    }
}
