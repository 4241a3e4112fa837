/*
 * Singleton Invoker whose accept always throws a ClassCastException from its first argument. Class
 * loading passes CheckStep(1), wrapped by l, then by u with 2, then by l again, to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class PairTypeMapping
        implements Invoker
{

    public static final PairTypeMapping INSTANCE = new PairTypeMapping();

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
