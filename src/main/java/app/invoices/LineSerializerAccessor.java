package app.invoices;

import pl.c_2;

/** Returns the generated serializer instance. */
public final class LineSerializerAccessor {
    /**
     * Returns the shared singleton, so every call yields the same instance.
     */
    public final c_2 serializer() {
        return LineSerializer.INSTANCE;
    }
}
