/*
 * A key whose char and code are given directly to the constructor and returned unchanged by the
 * getters.
 */
package app.form.builders;

public final class CharIntValue extends CharIntKey {
    public CharIntValue(char ch, int count) {
        this.ch = ch;
        this.count = count;
    }

    public final char getChar() {
        return ch;
    }

    public final int getCode() {
        return count;
    }

    public final char ch;
    public final int count;


}
