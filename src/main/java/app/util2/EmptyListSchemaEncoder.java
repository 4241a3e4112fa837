/*
 * Encoder singleton whose encode writes nothing: every call throws the exception
 * CommonUtils.newClassCastException returns for the value.
 */
package app.util2;

import app.encoders.Invoker;
import app.text2.CommonUtils;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class EmptyListSchemaEncoder implements Invoker {
    public static final EmptyListSchemaEncoder INSTANCE = new EmptyListSchemaEncoder();

    static {
        // Runs once at class load and keeps no result.
        a_2.y(a_2.l(ElementType.class, new ArgumentNode(1)));
    }

    @Override
    public final void encode(Object value, Object context) {
        throw CommonUtils.newClassCastException(value);
    }
}
