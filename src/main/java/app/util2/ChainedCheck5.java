/*
 * Singleton Invoker whose invoke always throws CommonUtils.newClassCastException(obj) and ignores
 * obj2. Loading the class runs a_2.y once over seven nested a_2.l(ChainKey.class, …) calls,
 * innermost on ChainRoot(1). Each inner result passes through a_2.u with depths 2 up to 7.
 */
package app.util2;

import app.function2.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ChainedCheck5 implements Invoker {
    public static final ChainedCheck5 INSTANCE = new ChainedCheck5();

    static {
        a_2.y(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                new ChainRoot(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw CommonUtils.newClassCastException(obj);
    }
}
