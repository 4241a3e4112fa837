/*
 * Stateless singleton Invoker. Its accept always throws a ClassCastException made from the first
 * argument. Class initialization builds the same five-level structure of l and u calls around
 * CheckStep(1) and passes it to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ChainTypeMappingB
        implements Invoker
{

    /**
     * One shared object is enough because the class keeps no per-instance state.
     */
    public static final ChainTypeMappingB INSTANCE = new ChainTypeMappingB();
    static
    {
        // Read from the inside out: l wraps CheckStep(1) with ElementType.class, u pairs it with
        // 2, and the wrapping repeats for 3, 4 and 5. A last l closes the outermost level.
        a_2.y(
                a_2.l(
                        ElementType.class,
                        a_2.u(
                                a_2.l(
                                        ElementType.class,
                                        a_2.u(
                                                a_2.l(
                                                        ElementType.class,
                                                        a_2.u(
                                                                a_2.l(
                                                                        ElementType.class,
                                                                        a_2.u(
                                                                                a_2.l(ElementType.class, new CheckStep(1)),
                                                                                2
                                                                        )
                                                                ),
                                                                3
                                                        )
                                                ),
                                                4
                                        )
                                ),
                                5
                        )
                )
        );
    }

    @Override
    public final void accept(Object obj, Object other)
    {
        // The other argument is ignored, and nothing is returned normally.
        throw CommonUtils.newClassCastException(obj);
    }
}
