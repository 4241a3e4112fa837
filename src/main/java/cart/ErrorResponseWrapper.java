/*
 * Supplies GAdvertisingSerializer.INSTANCE as the serializer for this type.
 */
package cart;

import serialization.Serializer;

public final class ErrorResponseWrapper {
	public final Serializer serializer() {
		return GAdvertisingSerializer.INSTANCE;
	}
}
