/*
 * Singleton PainterProvider that supplies no painter; any EmptyPainter equals any other, which
 * matches its fixed hash code.
 */
package app.painter;

import t3.b_2;

public final class EmptyPainter implements PainterProvider {
    public static final EmptyPainter INSTANCE = new EmptyPainter();

    @Override
    public final b_2 getPainter() {
        return null;
    }

    public final boolean equals(Object obj) {
        return this == obj || (obj instanceof EmptyPainter);
    }

    public final int hashCode() {
        return -1625786264;
    }

    public final String toString() {
        return "Empty";
    }
}
