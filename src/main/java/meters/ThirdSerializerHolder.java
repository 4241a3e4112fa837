/*
 * Returns the MeterItemActionSerializer INSTANCE on each call.
 */
package meters;

import serial.Serializer;

public final class ThirdSerializerHolder {
    public final Serializer serializer() {
        return MeterItemActionSerializer.INSTANCE;
    }
}
