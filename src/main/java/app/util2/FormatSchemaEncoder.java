/*
 * Encodes a FormatHolder by adding its format value to an EncoderContext under a single field
 * descriptor named "format", which is built once at class load.
 */
package app.util2;

import app.encoders.EncoderContext;
import app.encoders.FieldDescriptor;
import app.encoders.Invoker;
import app.util.Utils;
import java.io.IOException;
import java.util.HashMap;
import kotlin.reflect.jvm.internal.impl.builtins.a_2;

public final class FormatSchemaEncoder implements Invoker {
    public static final FormatSchemaEncoder INSTANCE = new FormatSchemaEncoder();
    public static final FieldDescriptor FORMAT_DESCRIPTOR;

    static {
        HashMap properties = a_2.l(ElementType.class, new ArgumentNode(1));
        FORMAT_DESCRIPTOR = new FieldDescriptor("format", Utils.unmodifiableCopy(properties));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        // The casts throw ClassCastException when the value is not a FormatHolder or the context
        // is not an EncoderContext.
        FormatHolder holder = (FormatHolder) value;
        ((EncoderContext) context).add(FORMAT_DESCRIPTOR, holder.format);
    }
}
