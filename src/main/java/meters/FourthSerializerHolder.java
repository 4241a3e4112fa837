/*
 * Returns the MetersItemSerializer INSTANCE on each call.
 */
package meters;

import serial.Serializer;

public final class FourthSerializerHolder {
    public final Serializer serializer() {
        return MetersItemSerializer.INSTANCE;
    }
}
