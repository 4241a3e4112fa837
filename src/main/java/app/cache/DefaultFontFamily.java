/*
 * Stateless CachePolicy singleton built with super argument 0; all its instances compare equal,
 * share one fixed hash code and print as Default.
 */
package app.cache;

import app.util2.CachePolicy;

public final class DefaultFontFamily extends CachePolicy {
    public static final DefaultFontFamily INSTANCE = new DefaultFontFamily();

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof DefaultFontFamily);
    }

    @Override
    public final int hashCode() {
        return 989686863;
    }

    @Override
    public final String toString() {
        return "Default";
    }

    public DefaultFontFamily() {
        super(0);
    }
}
