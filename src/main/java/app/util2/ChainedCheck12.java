/*
 * Singleton Invoker whose invoke always throws CommonUtils.newClassCastException(obj). Loading the
 * class runs three nested a_2.l(ChainKey.class, …) calls on ChainRoot(1), with a_2.u given 2 and
 * 3, then a_2.y once.
 */
package app.util2;

import app.function2.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ChainedCheck12 implements Invoker {
    public static final ChainedCheck12 INSTANCE = new ChainedCheck12();

    static {
        a_2.y(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                a_2.u(a_2.l(ChainKey.class,
                new ChainRoot(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw CommonUtils.newClassCastException(obj);
    }
}
