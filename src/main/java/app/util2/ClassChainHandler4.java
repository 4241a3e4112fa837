/*
 * Builds the deepest chain in these handlers when the class loads: five a_2.l calls on
 * ImageUpdater.class around a CheckStep(1), separated by a_2.u with 2 through 5 and passed to
 * a_2.y. invoke throws whatever CommonUtils.newClassCastException builds from receiver.
 */
package app.util2;

import app.text2.CommonUtils;
import callbacks.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChainHandler4 implements Invoker {
    public static final ClassChainHandler4 INSTANCE = new ClassChainHandler4();

    static {
        a_2.y(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
            a_2.u(
            a_2.l(ImageUpdater.class,
                    new CheckStep(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void invoke(Object receiver, Object argument) {
        throw CommonUtils.newClassCastException(receiver);
    }
}
