/*
 * Singleton Invoker whose invoke always throws a ClassCastException that CommonUtils builds for
 * component1.
 */
package app.util2;

import app.text2.CommonUtils;
import je.Invoker;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ClassChain9Extended implements Invoker {

    public static final ClassChain9Extended INSTANCE = new ClassChain9Extended();

    // Builds the ElementType chain once, when the class loads.
    static {
        // The shallowest chain: a single a_2.l around ChainSeed(1), with no a_2.u step before
        // a_2.y.
        a_2.y(a_2.l(ElementType.class, new ChainSeed(1)));
    }

    @Override
    public final void invoke(Object component1, Object component2) {
        ClassCastException v10 = CommonUtils.newClassCastException(component1);
        throw v10;
    }
}
