/*
 * Holds a single mutable int count with value-based equals and hashCode. Its text form is the
 * prefix "DeltaCounter(count=", the count, and a closing ')'.
 */
package app.metrics;

import app.callback.StringBuilders;

public final class DeltaCounter {
    /**
     * Used by both equals and hashCode, so changing it while the object sits in a hash-based
     * collection changes where it should be stored.
     */
    public int count;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter deltaCounter = (DeltaCounter) obj;
        return this.count == deltaCounter.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.count);
    }

    @Override
    public final String toString() {
        return StringBuilders.appendValueAndChar(new StringBuilder("DeltaCounter(count="), this.count, ')');
    }
}
