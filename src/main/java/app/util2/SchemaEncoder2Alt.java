/*
 * Singleton encoder whose encode writes nothing and always throws the exception that
 * CommonUtils.newClassCastException gives for the value.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class SchemaEncoder2Alt implements Invoker {
    public static final SchemaEncoder2Alt INSTANCE = new SchemaEncoder2Alt();

    static {
        // Runs at class load with two nested levels, and nothing is stored.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class, new ArgumentNode(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonUtils.newClassCastException(value);
    }
}
