/*
 * Supplies CartItemSerializer.INSTANCE as the serializer for this type.
 */
package cart;

import serialization.Serializer;

public final class SessionWrapper {
	public final Serializer serializer() {
		return CartItemSerializer.INSTANCE;
	}
}
