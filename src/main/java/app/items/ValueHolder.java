/*
 * Wraps one value with a handled flag that starts false. toString gives String.valueOf(value), so
 * a null value prints null.
 */
package app.items;

public final class ValueHolder {
    public boolean handled;
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
