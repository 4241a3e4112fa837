/*
 * Encoder singleton whose encode always throws the exception CommonUtils.newClassCastException
 * builds for the value and writes nothing.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class SchemaEncoder4 implements Invoker {
    public static final SchemaEncoder4 INSTANCE = new SchemaEncoder4();

    static {
        // Four nested levels with indexes 2, 3 and 4 from the inside out, and the result is
        // discarded.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class, new ArgumentNode(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonUtils.newClassCastException(value);
    }
}
