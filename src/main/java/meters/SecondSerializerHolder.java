/*
 * Returns the MeterHistoryItemSerializer INSTANCE on each call.
 */
package meters;

import serial.Serializer;

public final class SecondSerializerHolder {
    public final Serializer serializer() {
        return MeterHistoryItemSerializer.INSTANCE;
    }
}
