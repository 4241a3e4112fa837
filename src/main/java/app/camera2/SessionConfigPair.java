/*
 * Mutable holder for two t2_2 values, both null until assigned.
 */
package app.camera2;

import i0.t2_2;

public final class SessionConfigPair {
    public t2_2 primary;
    public t2_2 secondary;
}
