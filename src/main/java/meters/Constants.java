/*
 * Static initialisation sets $stable to 0 and passes a fresh instance to LogKt.createLogger.
 */
package meters;

import app.debug.LogKt;

public final class Constants {
    public static final int $stable;

    public Constants() {
    }

    static {
        $stable = 0;
        LogKt.createLogger(3, new Constants());
    }
}
