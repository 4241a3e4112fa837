/*
 * Stateless singleton Invoker whose accept always throws a ClassCastException from its first
 * argument. Its static block nests CheckStep(1) in l, u with 2, and l again, then passes the
 * result to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ShortChainTypeMapping
        implements Invoker
{

    public static final ShortChainTypeMapping INSTANCE = new ShortChainTypeMapping();

    static
    {
        a_2.y(
                a_2.l(
                        ElementType.class,
                        a_2.u(
                                a_2.l(ElementType.class, new CheckStep(1)),
                                2
                        )
                )
        );
    }

    @Override
    public final void accept(Object obj, Object other)
    {
        throw CommonUtils.newClassCastException(obj);
    }
}
