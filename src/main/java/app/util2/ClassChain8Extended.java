/*
 * Singleton Invoker: every invoke throws a ClassCastException built by CommonUtils from component1
 * and never reads component2.
 */
package app.util2;

import app.text2.CommonUtils;
import je.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChain8Extended implements Invoker {

    public static final ClassChain8Extended INSTANCE = new ClassChain8Extended();

    // Builds the nested ElementType chain once, when the class loads.
    static {
        // Two a_2.l levels: ChainSeed(1) is innermost, with one a_2.u step numbered 2.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                new ChainSeed(1)), 2)));
    }

    @Override
    public final void invoke(Object component1, Object component2) {
        ClassCastException v10 = CommonUtils.newClassCastException(component1);
        throw v10;
    }
}
