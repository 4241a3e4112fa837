/*
 * Supplies CartItemLineSerializer.INSTANCE as the serializer for this type.
 */
package cart;

import serialization.Serializer;

public final class YieldWrapper {
	public final Serializer serializer() {
		return CartItemLineSerializer.INSTANCE;
	}
}
