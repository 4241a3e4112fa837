/*
 * An Invoker exposed as a shared INSTANCE. Loading the class passes ImageUpdater.class and a
 * CheckStep(1) through a_2.l and then a_2.y, and every call to invoke throws.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler1 implements Invoker {
    public static final ClassChainHandler1 INSTANCE = new ClassChainHandler1();

    static {
        a_2.y(
            a_2.l(ImageUpdater.class,
                    new CheckStep(1)
        ));
    }

    @Override
    public final void invoke(Object receiver, Object argument) {
        throw CommonUtils.newClassCastException(receiver);
    }
}
