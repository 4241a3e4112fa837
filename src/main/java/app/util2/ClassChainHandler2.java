/*
 * A shared Invoker whose static block nests three a_2.l calls on ImageUpdater.class around a
 * CheckStep(1). Between levels it applies a_2.u with 2 and then 3, and the result goes to a_2.y;
 * invoke always throws.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler2 implements Invoker {
    public static final ClassChainHandler2 INSTANCE = new ClassChainHandler2();

    static {
        a_2.y(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
                    new CheckStep(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object receiver, Object argument) {
        throw CommonUtils.newClassCastException(receiver);
    }
}
