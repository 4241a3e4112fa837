/*
 * Returns the shared GxCardAddressSerializer.INSTANCE on every call.
 */
package app.serializers;

public final class SerializerHolder {
    public final pl.c_2 serializer() {
        return GxCardAddressSerializer.INSTANCE;
    }
}
