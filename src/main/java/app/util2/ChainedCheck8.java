/*
 * Singleton Invoker whose invoke always throws CommonUtils.newClassCastException(obj) and ignores
 * obj2. Class loading passes a_2.l(ChainKey.class, new ChainRoot(1)) to a_2.y once.
 */
package app.util2;

import app.function2.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ChainedCheck8 implements Invoker {
    public static final ChainedCheck8 INSTANCE = new ChainedCheck8();

    static {
        a_2.y(a_2.l(ChainKey.class,
                new ChainRoot(1)));
    }

    @Override
    public final void invoke(Object obj, Object obj2) {
        throw CommonUtils.newClassCastException(obj);
    }
}
