/*
 * Returns the serializer held by AddressType.lazySerializer, reading that lazy value on each call.
 */
package app.serializers;

public final class LazySerializerProvider {
    public final pl.c_2 serializer() {
        return (pl.c_2) AddressType.lazySerializer.getValue();
    }
}
