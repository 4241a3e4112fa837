/*
 * Singleton Invoker whose accept always throws a ClassCastException built from its first argument.
 * Loading the class runs a static block that builds a five-level nesting around ElementType.class,
 * with CheckStep(1) innermost, and hands the result to a_2.y.
 */
package app.util2;

import app.function.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ChainTypeMappingA
        implements Invoker
{

    /**
     * The class has no instance fields, so this one object serves every caller.
     */
    public static final ChainTypeMappingA INSTANCE = new ChainTypeMappingA();
    static
    {
        // From the inside out: CheckStep(1) is wrapped by l with ElementType.class, then u adds 2.
        // The l/u pair then repeats with 3, 4 and 5, and a final l encloses it all. This runs
        // once, when the class is first initialized.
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
        // The second argument is never read.
        throw CommonUtils.newClassCastException(obj);
    }
}
