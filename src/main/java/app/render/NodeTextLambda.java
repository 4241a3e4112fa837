/*
 * Replays ee_2.a with a captured string and pr.a_2 node and the Composer from invoke's first
 * argument, passing u2.b_2.w(1) as the flags.
 */
package app.render;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.util2.ee_2;

public final class NodeTextLambda implements Function2 {
    public final int kind;
    public final String text;
    public final pr.a_2 node;

    public NodeTextLambda(String text, pr.a_2 node, int i, int kind) {
        this.kind = kind;
        this.text = text;
        this.node = node;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        ((Integer) o1).intValue();
        // Both kind branches make the same ee_2.a call, so the value of kind does not change what
        // runs.
        switch (kind) {
            case 0:
                {
                    int flags = u2.b_2.w(1);
                    ee_2.a(text, node, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = u2.b_2.w(1);
                    ee_2.a(text, node, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
