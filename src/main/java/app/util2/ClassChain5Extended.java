/*
 * Singleton Invoker whose invoke always throws a ClassCastException made by CommonUtils from
 * component1, so a caller never sees it return.
 */
package app.util2;

import app.text2.CommonUtils;
import je.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChain5Extended implements Invoker {

    public static final ClassChain5Extended INSTANCE = new ClassChain5Extended();

    // Builds the nested ElementType chain once, when the class loads.
    static {
        // Seven a_2.l levels around ChainSeed(1), with a_2.u marking levels 2 through 7 in order
        // from the inside out before a_2.y is applied.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                new ChainSeed(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void invoke(Object component1, Object component2) {
        ClassCastException v10 = CommonUtils.newClassCastException(component1);
        throw v10;
    }
}
