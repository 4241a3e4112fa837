/*
 * Singleton Invoker whose accept always throws a ClassCastException from its first argument. Class
 * loading passes CheckStep(1), wrapped once by l with ElementType.class, to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class SingleTypeMapping
        implements Invoker
{

    public static final SingleTypeMapping INSTANCE = new SingleTypeMapping();

    static
    {
        a_2.y(a_2.l(ElementType.class, new CheckStep(1)));
    }

    @Override
    public final void accept(Object obj, Object other)
    {
        throw CommonUtils.newClassCastException(obj);
    }
}
