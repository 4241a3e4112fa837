/*
 * Base for values identified by a char and an int code, with equality and hashing defined on that
 * pair alone.
 */
package app.form.builders;

import app.form.builders.e2_2;

import kotlin.text.StringsKt;

public abstract class CharIntKey implements e2_2 {
    public final boolean equals(Object other) {
        // The subclass does not matter: a CharIntKeyImpl and a CharIntValue with the same char and
        // code are equal.
        return other instanceof CharIntKey && this.getChar() == ((CharIntKey) other).getChar() && this.getCode() == ((CharIntKey) other).getCode();
    }

    public final int hashCode() {
        // For 'v' with code 5, this gives 118 * 31 + 5 = 3663.
        return Character.hashCode(this.getChar()) * 31 + this.getCode();
    }

    public final String toString() {
        return StringsKt.Q(this.getCode(), String.valueOf(this.getChar()));
    }

    public abstract int getCode();

    public abstract char getChar();

}
