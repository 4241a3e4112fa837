/*
 * Returns the MeterGroupSerializer INSTANCE on each call.
 */
package meters;

import serial.Serializer;

public final class FirstSerializerHolder {
    public final Serializer serializer() {
        return MeterGroupSerializer.INSTANCE;
    }
}
