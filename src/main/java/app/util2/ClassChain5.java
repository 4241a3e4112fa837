/*
 * Singleton Invoker that cannot complete normally: invoke throws the ClassCastException
 * CommonUtils builds from component1. INSTANCE is created before the static block runs, because
 * static initializers execute in textual order.
 */
package app.util2;

import app.text2.CommonUtils;
import je.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChain5 implements Invoker {

    public static final ClassChain5 INSTANCE = new ClassChain5();

    // Builds the nested ElementType chain once, when the class loads.
    static {
        // The deepest chain of its kind here: eleven a_2.l calls around ChainSeed(1), with each
        // outer level passed through a_2.u with a number counting up from 2 to 11.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                new ChainSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)));
    }

    @Override
    public final void invoke(Object component1, Object component2) {
        ClassCastException v10 = CommonUtils.newClassCastException(component1);
        throw v10;
    }
}
