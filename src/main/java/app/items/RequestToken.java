/*
 * Pairs two values with an enabled flag, which is false only when flags has bit 4 set, and a
 * consumed flag that starts false and can be changed.
 */
package app.items;

import java.util.UUID;

public final class RequestToken {
    public final boolean enabled;
    public boolean consumed;
    public final Object first;
    public final Object second;

    public RequestToken(int flags, Object first, Object second) {
        boolean isEnabled = true;
        if ((flags & 4) != 0) {
            isEnabled = false;
        }
        this.first = first;
        this.second = second;
        this.enabled = isEnabled;
        this.consumed = false;
        UUID.randomUUID();
    }
}
