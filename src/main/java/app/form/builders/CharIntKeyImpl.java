/*
 * A fixed-letter key: kind 0 gives 'v', kind 1 gives 'V' and any other kind gives 'z'. The code is
 * the stored value for every kind, so new CharIntKeyImpl(3, 1) equals new CharIntValue('V', 3).
 */
package app.form.builders;

public final class CharIntKeyImpl extends CharIntKey {
    public CharIntKeyImpl(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public final char getChar() {
        switch (kind) {
            case 0:
                return 'v';

            case 1:
                return 'V';

            default:
                return 'z';
        }
    }

    public final int getCode() {
        switch (kind) {
            case 0:
                return value;

            case 1:
                return value;

            default:
                return value;
        }
    }

    public final int kind;
    public final int value;

}
