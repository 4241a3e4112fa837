/*
 * Holds the arguments for one NavFormHostKt.a call and makes that call whenever it is invoked with
 * a composer and an Integer, returning Unit.
 */
package app.nav;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    public final LineGroup host;
    public final long id;
    public final h3.r_2 style;
    public final t1.o_2 shape;
    public final float elevation;
    public final Function2 content;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final int flags;
    public final int changedFlags;

    public DialogLambda(LineGroup host, long id, h3.r_2 style, t1.o_2 shape, float elevation, Function2 content, boolean enabled, Function0 onDismiss, int flags, int changedFlags) {
        this.host = host;
        this.id = id;
        this.style = style;
        this.shape = shape;
        this.elevation = elevation;
        this.content = content;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.flags = flags;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is cast and checked only with getClass, so null or another type
        // throws, and its value plays no part.
        u2.r_2 composer = (u2.r_2) obj;
        ((Integer) obj2).getClass();
        // The lowest bit of flags is forced on before u2.b_2.w converts it, so flags 4 reaches w
        // as 5. changedFlags goes unconverted as the last argument.
        int i = u2.b_2.w(this.flags | 1);
        NavFormHostKt.a(this.host, this.id, this.style, this.shape, this.elevation, this.content, this.enabled, this.onDismiss, composer, i, this.changedFlags);
        return Unit.INSTANCE;
    }
}
