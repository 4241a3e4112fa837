/*
 * Captures every argument of fi.r_2.b and replays that call when invoked with a Composer. Those
 * arguments are a list-block composable call's two pr.a_2 nodes, level, index and count,
 * components, padding, dimens, two Function1 callbacks and a ComposableLambda content. The Integer
 * argument is unboxed and ignored.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListBlockLambda implements Function2 {
    public final String text;
    public final pr.a_2 node;
    public final pr.a_2 parentNode;
    public final int level;
    public final int index;
    public final int count;
    public final ei.d_2 components;
    public final hi.h_2 padding;
    public final hi.g_2 dimens;
    public final Function1 mapper;
    public final Function1 handler;
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final int changed;
    public final int changed1;

    public ListBlockLambda(String text, pr.a_2 node, pr.a_2 parentNode, int level, int index, int count, ei.d_2 components,
            hi.h_2 padding, hi.g_2 dimens, Function1 mapper, Function1 handler, androidx.compose.runtime.internal.ComposableLambda content, int changed, int changed1) {
        this.text = text;
        this.node = node;
        this.parentNode = parentNode;
        this.level = level;
        this.index = index;
        this.count = count;
        this.components = components;
        this.padding = padding;
        this.dimens = dimens;
        this.mapper = mapper;
        this.handler = handler;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        // The call takes two flag words: changed gets its low bit set before u2.b_2.w, while
        // changed1 passes through u2.b_2.w unmodified.
        int flags = u2.b_2.w(changed | 1);
        int flags1 = u2.b_2.w(changed1);
        fi.r_2.b(this.text, node, parentNode, level, index, count, components, padding, dimens, mapper, handler, content,
                composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
