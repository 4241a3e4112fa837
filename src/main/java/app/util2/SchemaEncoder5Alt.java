/*
 * Encoder singleton whose encode writes nothing and always throws the exception
 * CommonUtils.newClassCastException returns for the value given.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class SchemaEncoder5Alt implements Invoker {
    public static final SchemaEncoder5Alt INSTANCE = new SchemaEncoder5Alt();

    static {
        // Five nested levels with indexes 2 through 5 from the inside out; it runs once at class
        // load, and the result is not kept.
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
