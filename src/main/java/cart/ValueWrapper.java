/*
 * Supplies CartItemInvoiceSerializer.INSTANCE as the serializer for this type.
 */
package cart;

import serialization.Serializer;

public final class ValueWrapper {
	public final Serializer serializer() {
		return CartItemInvoiceSerializer.INSTANCE;
	}
}
