package app.invoices;

import pl.c_2;

/** Returns the generated serializer instance. */
public final class ItemSerializerAccessor {
    public final c_2 serializer() {
        // Returns the shared GxCardDiscount serializer instance.
        return GxCardDiscountSerializer.INSTANCE;
    }
}
