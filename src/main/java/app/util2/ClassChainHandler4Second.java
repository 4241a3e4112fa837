/*
 * Holds a shared INSTANCE and, when the class loads, builds the same four-level a_2.l chain as
 * ClassChainHandler4Alt over a CheckStep(1), with a_2.u arguments 2 to 4. Every invoke call ends
 * in a throw built from receiver.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler4Second implements Invoker {
    public static final ClassChainHandler4Second INSTANCE = new ClassChainHandler4Second();

    static {
        a_2.y(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
                    new CheckStep(1)), 2)), 3)), 4)
        ));
    }

    @Override
    public final void invoke(Object receiver, Object argument) {
        throw CommonUtils.newClassCastException(receiver);
    }
}
