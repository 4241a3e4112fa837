/*
 * Same shape as ClassChainHandler1. Its static block hands a_2.l the ImageUpdater class with a
 * CheckStep(1) and feeds the result to a_2.y, and invoke never returns normally.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler1Alt implements Invoker {
    public static final ClassChainHandler1Alt INSTANCE = new ClassChainHandler1Alt();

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
