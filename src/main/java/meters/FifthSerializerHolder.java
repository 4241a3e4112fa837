/*
 * Returns the MeterItemParamsSerializer INSTANCE on each call.
 */
package meters;

import serial.Serializer;

public final class FifthSerializerHolder {
    public final Serializer serializer() {
        return MeterItemParamsSerializer.INSTANCE;
    }
}
