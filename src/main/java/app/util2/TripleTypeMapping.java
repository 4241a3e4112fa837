/*
 * Singleton Invoker whose accept always throws a ClassCastException built from its first argument.
 * Loading the class runs a static block that builds a four-level nesting of l and u calls around
 * CheckStep(1) and passes it to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class TripleTypeMapping
        implements Invoker
{

    /**
     * No instance state, so a single shared object is used.
     */
    public static final TripleTypeMapping INSTANCE = new TripleTypeMapping();

    static
    {
        // From the inside out: l wraps CheckStep(1) with ElementType.class, then u adds 2. This
        // repeats with 3 and 4 before a final l.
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
                                                                a_2.l(ElementType.class, new CheckStep(1)),
                                                                2
                                                        )
                                                ),
                                                3
                                        )
                                ),
                                4
                        )
                )
        );
    }

    @Override
    public final void accept(Object obj, Object other)
    {
        // The second argument is never used.
        throw CommonUtils.newClassCastException(obj);
    }
}
