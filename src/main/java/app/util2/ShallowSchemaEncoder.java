/*
 * Encoder singleton whose encode writes nothing and always throws what
 * CommonUtils.newClassCastException returns for the value.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class ShallowSchemaEncoder implements Invoker {
    public static final ShallowSchemaEncoder INSTANCE = new ShallowSchemaEncoder();

    static {
        // Two nested levels with outer index 2; it runs once at class load and keeps no result.
        a_2.y(a_2.l(ElementType.class,
                a_2.u(a_2.l(ElementType.class, new ArgumentNode(1)), 2)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonUtils.newClassCastException(value);
    }
}
