/*
 * Encoder singleton whose encode never writes and always throws what
 * CommonUtils.newClassCastException returns for the value.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class SchemaEncoder5 implements Invoker {
    public static final SchemaEncoder5 INSTANCE = new SchemaEncoder5();

    static {
        // Five levels deep with indexes 2 through 5 from the inside out; it runs once when the
        // class loads, and the result is not stored.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class, new ArgumentNode(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonUtils.newClassCastException(value);
    }
}
