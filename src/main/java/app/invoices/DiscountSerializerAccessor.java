package app.invoices;

import pl.c_2;

/** Returns the generated serializer instance. */
public final class DiscountSerializerAccessor {
    public final c_2 serializer() {
        // Returns the shared GxCardInvoice serializer instance.
        return GxCardInvoiceSerializer.INSTANCE;
    }
}
