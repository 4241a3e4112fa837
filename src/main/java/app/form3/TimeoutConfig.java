/*
 * Holds one constant, computed at class load by PackedValues.INSTANCE.packInt(18).
 */
package app.form3;

import app.util2.PackedValues;

public abstract class TimeoutConfig {
    public static final long timeoutMillis = PackedValues.INSTANCE.packInt(18);
}
