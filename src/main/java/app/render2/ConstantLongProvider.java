/*
 * Supplies a fixed long: a() returns the value given to the constructor for every kind, so the
 * kind never changes the result.
 */
package app.render2;

import o3.t_2;

public final class ConstantLongProvider implements t_2 {
    public final int kind;

    public ConstantLongProvider(long value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final long a() {
        switch (kind) {
            default:
                return value;

            case 1:
                return value;

            case 2:
                return value;
        }
    }

    public final long value;

}
