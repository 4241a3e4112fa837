/*
 * Replays a list-items call with captured text, pr.a_2 node, m0_2 style, level and two Function1
 * callbacks. Kind 0 calls fi.r_2.e and any other kind calls fi.r_2.a, each with the Composer from
 * invoke's first argument.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import r4.m0_2;

public final class ListItemsLambda implements Function2 {
    public final int kind;
    public final String text;
    public final pr.a_2 node;
    public final m0_2 style;
    public final int level;
    public final Function1 mapper;
    public final Function1 handler;

    public ListItemsLambda(String text, pr.a_2 node, m0_2 style, int level, Function1 mapper, Function1 handler, int i, int kind) {
        this.kind = kind;
        this.text = text;
        this.node = node;
        this.style = style;
        this.level = level;
        this.mapper = mapper;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    ((Integer) o1).intValue();
                    // The flags are always u2.b_2.w(1); the int given to the constructor before
                    // kind is not stored, so nothing from the caller affects them.
                    int flags = u2.b_2.w(1);
                    fi.r_2.e(text, node, style, level, mapper, handler, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
                    ((Integer) o1).intValue();
                    int flags = u2.b_2.w(1);
                    fi.r_2.a(text, node, style, level, mapper, handler, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
