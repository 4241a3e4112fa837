package app.invoices;

import pl.c_2;

/** Returns the lazily created serializer. */
public final class LazySerializerAccessor {
    public final c_2 serializer() {
        // Reads the value held in CardSource; the cast assumes it is a c_2.
        return (c_2) CardSource.cachedSerializer.getValue();
    }
}
