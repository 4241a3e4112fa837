/*
 * Like the three-level handler but four deep. a_2.l on ImageUpdater.class wraps a CheckStep(1),
 * with a_2.u taking 2, 3 and 4 between successive levels before a_2.y, and invoke always throws.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler3 implements Invoker {
    public static final ClassChainHandler3 INSTANCE = new ClassChainHandler3();

    static {
        a_2.y(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
                    new CheckStep(1)), 2)), 3)), 4)));
    }

    @Override
    public final void invoke(Object receiver, Object argument) {
        throw CommonUtils.newClassCastException(receiver);
    }
}
