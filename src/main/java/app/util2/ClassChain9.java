/*
 * Singleton Invoker that never returns from invoke: it throws the ClassCastException CommonUtils
 * derives from component1, whatever component2 is.
 */
package app.util2;

import app.text2.CommonUtils;
import je.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChain9 implements Invoker {

    public static final ClassChain9 INSTANCE = new ClassChain9();

    // Builds the nested ElementType chain once, when the class loads.
    static {
        // Three nested a_2.l calls on ChainSeed(1), with the outer two numbered 2 and 3 through
        // a_2.u.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                new ChainSeed(1)), 2)), 3)));
    }

    @Override
    public final void invoke(Object component1, Object component2) {
        ClassCastException v10 = CommonUtils.newClassCastException(component1);
        throw v10;
    }
}
