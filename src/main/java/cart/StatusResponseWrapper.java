/*
 * Supplies GAgentSerializer.INSTANCE as the serializer for this type.
 */
package cart;

import serialization.Serializer;

public final class StatusResponseWrapper {
	public final Serializer serializer() {
		return GAgentSerializer.INSTANCE;
	}
}
