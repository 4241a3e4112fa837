/*
 * Stores every argument of a text composable so the composition can call it again with the same
 * values. invoke casts its first argument to a Composer and passes the stored fields to ge_2.c
 * when kind is 0, or to ge_2.d for any other kind, then returns Unit. The second argument is cast
 * to Integer but not otherwise used; the captured changed flags are used in its place.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ge_2;

import r4.m0_2;

public final class AlignedTextLambda implements Function2 {
    /**
     * Selects the target: 0 calls ge_2.c, and every other value calls ge_2.d with the same
     * argument list.
     */
    public final int kind;
    public final String text;
    public final pr.a_2 node;
    public final float width;
    public final m0_2 style;
    public final h3.i_2 alignment;
    public final int lines;
    public final int mode;
    public final a1.a_2 decoration;
    public final int changed;

    public AlignedTextLambda(String text, pr.a_2 node, float width, m0_2 style, h3.i_2 alignment, int lines, int mode,
            a1.a_2 decoration, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.node = node;
        this.width = width;
        this.style = style;
        this.alignment = alignment;
        this.lines = lines;
        this.mode = mode;
        this.decoration = decoration;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    ((Integer) o1).intValue();
                    // The low bit is set on the captured flags before they go through u2.b_2.w,
                    // and the result is passed as the last argument.
                    int flags = u2.b_2.w(changed | 1);
                    ge_2.c(text, node, width, style, alignment, lines, mode, decoration, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    ((Integer) o1).intValue();
                    int flags = u2.b_2.w(changed | 1);
                    ge_2.d(text, node, width, style, alignment, lines, mode, decoration, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
