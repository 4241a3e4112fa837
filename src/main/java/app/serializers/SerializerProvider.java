/*
 * Returns the shared GxAddressFineSerializer.INSTANCE on every call.
 */
package app.serializers;

public final class SerializerProvider {
    public final pl.c_2 serializer() {
        return GxAddressFineSerializer.INSTANCE;
    }
}
